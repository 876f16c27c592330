/*
 * Maps a tap's origin, map pin or list card, to the analytics search-result source. The when is
 * exhaustive, so a new tap source must be mapped here.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation

import analytics.AnalyticsWrapper

object SearchClickSourceMapper {
    fun SearchTapSource.toBusinessMarkerAnalyticSource(): AnalyticsWrapper.SearchResultSource = when (this) {
        SearchTapSource.MAP -> AnalyticsWrapper.SearchResultSource.SEARCH_RESULT_MAP
        SearchTapSource.LIST -> AnalyticsWrapper.SearchResultSource.SEARCH_RESULT_LIST
    }
}
