/*
 * Stores recent searches locally through a DAO, mapping rows to domain RecentSearch values and
 * saving each search either as a new row or by refreshing the time of the row with the same text.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.shared.data.database.daos.RecentSearchesDao
import cl.lorviria.shared.data.database.entities.DatabaseRecentSearch
import app.util.UuidGenerator

class RecentSearchesLocalDataSource(
    private val recentSearchesDao: RecentSearchesDao
) {
    fun getAll(from: String) =
        recentSearchesDao
            .getAll(from)
            .map { searchDB -> RecentSearch(text = searchDB.text, from = searchDB.source) }

    fun delete(recentSearch: RecentSearch) {
        recentSearchesDao.deleteBy(recentSearch.text)
    }

    fun saveOrUpdate(recentSearch: RecentSearch, searchedTimeMillis: Long) {
        val foundSearch = recentSearchesDao.findBy(query = recentSearch.text)

        // The lookup uses text alone, so a repeated query updates the found row's searchAt instead
        // of adding a row, and its stored source is left as it was.
        if (foundSearch != null) {
            foundSearch.searchAt = searchedTimeMillis
            recentSearchesDao.update(foundSearch)
        } else {
            val searchToSave =
                DatabaseRecentSearch(
                    uuid = UuidGenerator.generateUuid(),
                    text = recentSearch.text,
                    searchAt = searchedTimeMillis,
                    source = recentSearch.from
                )
            recentSearchesDao.save(searchToSave)
        }
    }
}
