package casing

/**
 * With all defaults there are no boundaries, so the whole input stays one word.
 */
data class WordSplitterConfig(
    /** defines the set of characters that split a word into smaller words */
    val boundaries: Set<Char> = setOf(),

    /** use case as boundaries, e.g. pascal-case or camel case */
    val handleCase: Boolean = false,

    /** If set to `true` digits will be treated as uppercase */
    val treatDigitsAsUppercase: Boolean = false
)
