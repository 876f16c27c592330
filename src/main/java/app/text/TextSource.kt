/*
 * Text to display, either a string resource id or a literal string.
 */
package app.text

sealed class TextSource {
  data class ResourceText(val stringResId: Int) : TextSource()

  data class LiteralText(val rawValue: String) : TextSource()
}
