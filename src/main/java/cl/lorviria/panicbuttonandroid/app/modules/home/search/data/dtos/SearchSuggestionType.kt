/*
 * Maps the string codes "report" and "promoted" to suggestion kinds.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.data.dtos

enum class SearchSuggestionType(val rawValue: String) {
    REPORT("report"),
    PROMOTED("promoted");

    companion object {
        /**
         * The match is exact and case-sensitive, so any other string, such as "Report", yields
         * null rather than throwing.
         */
        fun fromRawValue(rawValue: String): SearchSuggestionType? {
            return when (rawValue) {
                REPORT.rawValue -> REPORT
                PROMOTED.rawValue -> PROMOTED
                else -> null
            }
        }
    }
}
