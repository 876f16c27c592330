/*
 * Splits a string into words at boundary characters and, when handleCase is set, at case changes.
 * One StringBuilder collects the current word, and takeAndClear moves it into the result. The
 * digit flag decides whether a digit counts as upper or lower case.
 */
package casing

class ConfigurableWordSplitter(private val config: WordSplitterConfig) : WordSplitter {

    /**
     * A digit counts as lower case unless digits are treated as upper case.
     */
    private fun Char.isLowerCaseChar(treatLetterAsUpperCase: Boolean): Boolean = (!treatLetterAsUpperCase && isDigit()) || isLowerCase()

    private fun Char.isUpperCaseChar(treatLetterAsUppercase: Boolean) = (treatLetterAsUppercase && isDigit()) || isUpperCase()

    private fun StringBuilder.takeAndClear(): String {
        val result = toString()
        clear()
        return result
    }

    override fun split(string: String): List<String> {
        val result = mutableListOf<String>()
        val current = StringBuilder()
        // Each boundary flushes the current word even when it is empty, so "a__b" yields "a", "",
        // "b".
        for ((i, c) in string.withIndex()) {
            when (c) {
                in config.boundaries -> result += current.takeAndClear()
                else -> {
                    // check for camel- or pascal-case
                    if (config.handleCase && c.isUpperCaseChar(config.treatDigitsAsUppercase)) {
                        val hasPrevious = i > 0
                        val hasNext = i < (string.length - 1)
                        val hasLower = hasPrevious && string[i - 1].isLowerCaseChar(config.treatDigitsAsUppercase)
                        val hasMultipleUpper =
                            hasPrevious && string[i - 1].isUpperCaseChar(config.treatDigitsAsUppercase) && (hasNext && string[i + 1].isLowerCaseChar(
                                config.treatDigitsAsUppercase
                            ))
                        // Splits before an upper case letter that follows a lower one, so "fooBar"
                        // gives "foo" and "Bar". It also splits at the last capital of an upper
                        // run, so "HTTPServer" gives "HTTP" and "Server".
                        if (hasLower || hasMultipleUpper) {
                            result += current.takeAndClear()
                        }
                    }
                    current.append(c)
                }
            }
        }
        // The final flush always adds a word, so empty input returns one empty string.
        result += current.takeAndClear()
        return result
    }
}
