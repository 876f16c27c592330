/*
 * Passes every recent-search call unchanged to the local data source, with no remote source,
 * caching or extra logic in between.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import cl.lorviria.panicbuttonandroid.app.data.datasources.search.RecentSearchesLocalDataSource
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.repositories.RecentSearchesRepository

internal class RecentSearchesRepositoryImpl(
    private val localDataSource: RecentSearchesLocalDataSource
) : RecentSearchesRepository {

    override fun getAll(from: String): List<RecentSearch> {
        return localDataSource.getAll(from)
    }

    override fun saveOrUpdate(recentSearch: RecentSearch, timestamp: Long) {
        // The timestamp comes from the caller and is stored as given, not taken from the clock
        // here.
        localDataSource.saveOrUpdate(recentSearch, timestamp)
    }

    override fun delete(recentSearch: RecentSearch) {
        localDataSource.delete(recentSearch)
    }
}
