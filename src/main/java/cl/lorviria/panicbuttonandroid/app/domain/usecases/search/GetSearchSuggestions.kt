/*
 * Asks the suggestions repository for suggestions matching a query and returns its Result
 * untouched, so the repository alone decides success or failure; the call suspends.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.domain.repositories.SearchSuggestionsRepository
import result.Result

class GetSearchSuggestions(private val repository: SearchSuggestionsRepository) {

    suspend operator fun invoke(query: SearchQuery): Result<List<SearchSuggestion>> =
        repository.getSuggestionsFor(query)

}
