/*
 * Supplies SearchViewModel instances to ViewModelProvider. The factory holds the ten dependencies
 * it is given and passes them to the constructor in the same order. create ignores modelClass and
 * builds a new SearchViewModel on every call. All instances share the dependency objects held by
 * the factory.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.DeleteRecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetRecentSearches
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetSearchSuggestions
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.SaveOrUpdateSearch
import cl.lorviria.panicbuttonandroid.app.modules.home.search.domain.GetSearchMarkers
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics
import cl.lorviria.panicbuttonandroid.app.presentation.search.promoted.SearchSuggestionAnalytics

import browser.CustomTabLauncher

import analytics.AnalyticsWrapper

class SearchViewModelFactory(
    private val getRecentSearches: GetRecentSearches,
    private val saveOrUpdateSearch: SaveOrUpdateSearch,
    private val deleteRecentSearch: DeleteRecentSearch,
    private val getSearchSuggestions: GetSearchSuggestions,
    private val getSearchMarkers: GetSearchMarkers,
    private val searchSuggestionAnalytics: SearchSuggestionAnalytics,
    private val businessMarkerAnalytics: AnalyticsWrapper,
    private val browserTabProvider: CustomTabLauncher,
    private val promoteMyBusinessLink: PromoteMyBusinessLink,
    private val promoteMyBusinessAnalytics: PromoteMyBusinessAnalytics
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast is suppressed because the built SearchViewModel is returned as T without
     * comparing it to modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchViewModel(
            getRecentSearches,
            saveOrUpdateSearch,
            deleteRecentSearch,
            getSearchSuggestions,
            getSearchMarkers,
            searchSuggestionAnalytics,
            businessMarkerAnalytics,
            browserTabProvider,
            promoteMyBusinessLink,
            promoteMyBusinessAnalytics
        ) as T
}
