/*
 * Models the search screen's states as a closed hierarchy split into three groups: suggestions,
 * recent searches and search results. The empty cases are data-free singletons, so a `when`
 * expression over one group covers every case without an else branch.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewmodels

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel

sealed class UIState {
  sealed class UISuggestions : UIState() {
    data class WithSuggestions(val suggestions: List<SearchSuggestion>) : UISuggestions()
  }

  sealed class UIRecentSearches : UIState() {
    object EmptyRecentSearches : UIRecentSearches()

    data class WithRecentSearches(val recentSearches: List<RecentSearch>) : UIRecentSearches()
  }
  sealed class SearchResultViewState : UIState() {
    /**
     * Holds the result models together with a separate report count, which this class does not
     * derive from the list.
     */
    data class SearchResultLoaded(
      val searchResultUiModels: List<SearchResultUiModel>,
      val searchResultReportsSize: Int
    ) : SearchResultViewState()

    object EmptySearchResult : SearchResultViewState()
  }
}
