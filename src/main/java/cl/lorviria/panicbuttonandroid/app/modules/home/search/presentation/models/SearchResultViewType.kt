/*
 * Pairs each result kind with an integer view type id and maps ids back. The ids 1 and 2 must stay
 * distinct, because from matches on them and throws for any other value.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models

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

/**
 * This has no else branch, so adding a new result type fails to compile until it gets a view type
 * here.
 */
fun SearchResultUiModel.getViewType(): SearchResultViewType = when (this) {
    is SearchResultUiModel.BusinessMarkerSearchResult -> SearchResultViewType.BUSINESS_MARKER_ITEM
    is SearchResultUiModel.ReportSearchResult -> SearchResultViewType.REPORT_ITEM
}
