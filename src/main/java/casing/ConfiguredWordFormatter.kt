/*
 * Joins words, putting the separator only between them. Upper case overrides all other rules. The
 * first word is capitalized only under firstWordCapitalize, later words only under wordCapitalize,
 * and otherwise words are lowercased.
 */
package casing

class ConfiguredWordFormatter(private val config: CaseFormatterConfig) : WordFormatter {
    @Suppress("DEPRECATION")
    override fun format(appendable: Appendable, words: Iterable<String>) {
        for ((i, word) in words.withIndex()) {
            config.wordSplitter?.let { splitter -> if (i != 0) appendable.append(splitter) }

            // For example, with wordCapitalize and no separator, "foo" and "BAR" become "fooBar".
            val formatted = when {
                config.wordUppercase -> word.uppercase()
                i == 0 -> {
                    when {
                        config.firstWordCapitalize -> word.lowercase().capitalize()
                        else -> word.lowercase()
                    }
                }
                config.wordCapitalize -> word.lowercase().capitalize()
                else -> word.lowercase()
            }
            appendable.append(formatted)
        }
    }
}
