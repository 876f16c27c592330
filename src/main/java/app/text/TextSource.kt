package app.text

/**
 * Text given either as an Android string resource id or as a literal string.
 */
sealed class TextSource {
  data class FromResource(val stringResId: Int) : TextSource()

  data class FromString(val rawValue: String) : TextSource()
}
