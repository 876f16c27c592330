/*
 * Turns a search query into suggestions, wrapped in Result so a failure can be told apart from an
 * empty list.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import result.Result

interface SearchSuggestionsRepository {
    suspend fun getSuggestionsFor(query: SearchQuery): Result<List<SearchSuggestion>>
}
