/*
 * Keeps recent searches, listed by location_code and found or deleted by name. Save uses IGNORE,
 * so a search that clashes with a stored key is dropped without error; to change one, call findBy
 * and then update.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.DatabaseRecentSearch

@Dao
interface RecentSearchesDao {
    @Query("SELECT * FROM recent_searches WHERE location_code = :query") fun getAll(
        query: String
    ): List<DatabaseRecentSearch>

    @Query("SELECT * FROM recent_searches WHERE name = :query") fun findBy(
        query: String
    ): DatabaseRecentSearch?

    @Insert(onConflict = OnConflictStrategy.IGNORE) fun save(search: DatabaseRecentSearch)

    @Update fun update(search: DatabaseRecentSearch)

    @Query("DELETE FROM recent_searches WHERE name = :query") fun deleteBy(query: String)
}
