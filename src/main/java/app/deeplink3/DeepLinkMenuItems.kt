/*
 * getItems returns the same top-level array of four string resource IDs on every call.
 */
package app.deeplink3

import cl.lorviria.panicbuttonandroid.app.R

object DeepLinkMenuItems {

    fun getItems(): Array<Int> = ITEMS
}

private
val ITEMS = arrayOf(
    R.string.dlink_open,
    R.string.dlink_open_map,
    R.string.dlink_open_webview,
    R.string.dlink_invite_friends
)
