package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models

/**
 * Ids must stay distinct; from() maps 1 and 2 back and throws IllegalArgumentException otherwise.
 */
enum class SearchResultViewType(val id: Int) {
    REPORT_ITEM(1),
    BUSINESS_MARKER_ITEM(2),
    ;

    companion object {

        @Throws(IllegalArgumentException::class)
        fun from(value: Int): SearchResultViewType = when (value) {
            REPORT_ITEM.id -> REPORT_ITEM
            BUSINESS_MARKER_ITEM.id -> BUSINESS_MARKER_ITEM
            else -> throw IllegalArgumentException()
        }
    }
}
