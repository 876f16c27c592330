/*
 * Runs a search query against the reports repository and returns its list unchanged; the call
 * suspends, and any repository exception reaches the caller.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchReport
import cl.lorviria.panicbuttonandroid.app.domain.repositories.SearchReportsRepository

class GetReportsForSearch(private val repository: SearchReportsRepository) {

    suspend operator fun invoke(query: SearchQuery): List<SearchReport> =
        repository.getReportsFor(query)

}
