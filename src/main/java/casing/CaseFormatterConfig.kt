package casing

/**
 * wordUppercase overrides both capitalize flags. firstWordCapitalize applies only to the first
 * word.
 */
data class CaseFormatterConfig(
    /** set to `true` if tokens should be uppercase */
    val wordUppercase: Boolean,

    /** used to concat tokens into a word sequence */
    val wordSplitter: String? = null,

    /** set to `true` if tokens should be capitalized */
    val wordCapitalize: Boolean = false,

    /** configures whether the first word should be capitalized. */
    val firstWordCapitalize: Boolean = false
)
