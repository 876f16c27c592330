package textutils

/**
 * True when the text is empty or holds only whitespace.
 */
fun isBlankText(text: CharSequence): Boolean = text.isBlank()
