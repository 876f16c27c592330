package casing

/**
 * The word formats the converters name: lowerCamel ("fooBar") and lower_underscore ("foo_bar").
 */
enum class CaseFormat(private val formatter: WordFormatter) : WordFormatter by formatter {
    LOWER_CAMEL(ConfiguredWordFormatter(CaseFormatterConfig(wordUppercase = false, wordCapitalize = true))),
    LOWER_UNDERSCORE(ConfiguredWordFormatter(CaseFormatterConfig(wordUppercase = false, wordSplitter = "_"))),
}
