/*
 * Turns a TextSource into a String: literal text is returned as is, and resource text is looked up
 * through the Context.
 */
package app.media

import android.content.Context
import app.text.TextSource

object TextResolver {
    fun TextSource.resolve(context: Context): String = when (this) {
        is TextSource.LiteralText -> rawValue
        is TextSource.ResourceText -> context.getString(stringResId)
    }
}
