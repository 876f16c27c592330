package casing

/**
 * Joins and recases a word list, appending the output rather than returning it.
 */
interface WordFormatter {

    /**
     * Format words according to the current configuration. The result is written into [appendable].
     */
    fun format(appendable: Appendable, words: Iterable<String>)
}
