package casing

/**
 * Removes a leading slash from the current path.
 */
fun String.removeLeadingSlash(): String {
    // Throws IllegalArgumentException for empty or whitespace-only input, so first() below never
    // sees an empty string.
    require(!isNullOrBlank()) { "path to clean is blank" }

    return if (first() == '/') substring(1)
    else this
}

/**
 * Convert a word using the given [to] word format.
 */
fun String.convert(to: WordFormatter, from: WordSplitter) = to.format(this, from)

/**
 * Convert a word using the [CaseFormat.LOWER_CAMEL] word format.
 */
fun String.toLowerCamel(from: WordSplitter = defaultWordSplitter()) = convert(CaseFormat.LOWER_CAMEL, from)

/**
 * Convert a word using the [CaseFormat.LOWER_UNDERSCORE] word format.
 */
fun String.toLowerUnderscore(from: WordSplitter = defaultWordSplitter()) = convert(CaseFormat.LOWER_UNDERSCORE, from)
