package app.ui.util

import android.content.Intent
import java.io.Serializable

object IntentUtils {

    /**
     * Retrieve extended data from the intent.
     *
     * @param key The name of the desired item.
     *
     * @return the value of an item previously added with `putExtra`, or null if no
     * ArrayList of <T> value was found.
     *
     * @see Intent.putExtra
     */
    inline fun <reified T : Serializable> Intent.getSerializableArrayListExtra(key: String) =
        runCatching {
            getSerializableExtra(key) as? ArrayList<T>
        }.getOrNull()
}
