package links

import android.content.Context
import app.brinono.navigation.TagsListNavigator

/**
 * Opens the tags list for the navigation source [link] names, with the app home below it.
 */
object LinkOpener {
    fun open(context: Context, link: String) {
        TagsListNavigator.startFromSource(context, link)
    }
}
