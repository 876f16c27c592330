package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models

/**
 * No else branch, so every new SearchResultUiModel subtype must be mapped here to compile.
 */
fun SearchResultUiModel.getViewType(): SearchResultViewType = when (this) {
    is SearchResultUiModel.BusinessMarkerSearchResult -> SearchResultViewType.BUSINESS_MARKER_ITEM
    is SearchResultUiModel.ReportSearchResult -> SearchResultViewType.REPORT_ITEM
}
