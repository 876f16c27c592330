package platform.util

import java.util.Locale

object StringUtils {

    /**
     * Same rule as the analytics event names: trimmed, spaces to underscores, lowercased.
     * " Home Map " becomes "home_map".
     */
    fun normalize(text: String): String =
        text.trim().replace(" ", "_").lowercase(Locale.ROOT)
}
