/*
 * Declares listing recent searches that match a query, saving or updating one with a caller-given
 * timestamp, and deleting one.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch

interface RecentSearchesRepository {
    fun getAll(query: String): List<RecentSearch>
    fun saveOrUpdate(recentSearch: RecentSearch, timestamp: Long)
    fun delete(recentSearch: RecentSearch)
}
