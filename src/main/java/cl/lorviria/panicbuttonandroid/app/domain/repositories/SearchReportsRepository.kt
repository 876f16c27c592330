/*
 * Turns a search query into matching reports, returned as a plain list without any result wrapper.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchReport

interface SearchReportsRepository {
    suspend fun getReportsFor(query: SearchQuery): List<SearchReport>
}
