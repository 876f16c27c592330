/*
 * Closed set of search row kinds. Data-class equality lets the adapter find the rows to delete by
 * value.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.adapter

sealed class SearchItem {
    data class Header(val text: String) : SearchItem()
    data class RecentSearch(val text: String) : SearchItem()
    data class SearchSuggestion(
        val suggestion: cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
    ) : SearchItem()
}
