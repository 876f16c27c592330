package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a link with whatever app handles it.
 */
object LinkOpener {
    fun open(context: Context, link: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
