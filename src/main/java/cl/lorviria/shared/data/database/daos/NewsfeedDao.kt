/*
 * Caches feed items and returns those matching the country_code of the first profile row; with no
 * profile row the comparison is null, so nothing is returned.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.DatabaseFeedItem

@Dao
interface NewsfeedDao {
    @Query("SELECT * FROM newsfeed_items where country_code = (select country_code FROM " +
        "profile LIMIT 1)") fun get(): List<DatabaseFeedItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun save(
        items: List<DatabaseFeedItem>
    ): List<Long>
}
