/*
 * Describes where a dialog's title or message text comes from: a plain string, a string resource,
 * styled text with an optional link handler, or an icon-and-text resource pair. The dialog helper
 * applies each variant differently.
 */
package app.dialog2

import android.text.Spannable

sealed class DialogContent {
    data class TextContent(val text:String) : DialogContent()
    data class ResourceContent(val resourceId:Int) : DialogContent()
    data class SpannableContent(
        val spannableString:CharSequence,
        val onUrlSelected: ((url:String)->Boolean)?=null
    ) : DialogContent()
    data class IconTextContent(val iconId: Int, val textId: Int) : DialogContent()

    companion object {
        /**
         * A string takes precedence, then a resource id, then a spannable, so a call with both a
         * string and an id yields TextContent. All null gives null, and this factory never
         * produces IconTextContent.
         */
        fun create(resId:Int?,str:String?,spannable:Spannable?):DialogContent? {
            return when {
                str!=null -> {
                    TextContent(text=str)
                }
                resId!=null -> {
                    ResourceContent(resourceId = resId)
                }
                spannable!=null -> {
                    SpannableContent(spannableString = spannable)
                }
                else -> null
            }
        }
    }

}
