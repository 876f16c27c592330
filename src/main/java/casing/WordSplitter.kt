package casing

/**
 * A splitter that can split a sequence/word into its smallest words.
 *
 * Example:
 * ```
 * val default = defaultWordSplitter()
 * println(default.split("foo bar_lorem-ipsum"))
 * // foo, bar, lorem, ipsum
 * ```
 */
interface WordSplitter {

    /**
     * Returns words in input order. Each implementation decides what counts as a boundary.
     */
    fun split(string: String): List<String>
}
