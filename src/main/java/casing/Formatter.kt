package casing

/**
 * Format words according to the current configuration and return the result as a string.
 */
fun WordFormatter.format(words: Iterable<String>): String {
    // Collects the Appendable output into a fresh builder. An empty word list gives an empty
    // string.
    val builder = StringBuilder()
    format(builder, words)
    return builder.toString()
}

/**
 * Split the given string according to the [wordSplitter] configuration and format the words according to the current
 * configuration.
 */
fun WordFormatter.format(string: String, wordSplitter: WordSplitter): String = format(wordSplitter.split(string))
