/*
 * Suggestions reply; the list is nullable, so callers must handle it being absent.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.responses.search

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.search.NetworkSearchSuggestion

data class SearchSuggestionsResponse(
    val success: Boolean,
    val suggestions: List<NetworkSearchSuggestion>?
)
