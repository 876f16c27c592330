/*
 * Replaces each newline with an HTML break, so "a\nb" becomes "a<br/>b".
 */
package app.ui.util

internal object HtmlLineBreaks {
    fun toHtmlLineBreaks(str: String): String {
        return str.replace("\n", "<br/>")
    }
}
