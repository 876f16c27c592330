/*
 * Reads and writes the user's profile in the users table, looked up by code. Saves replace a row
 * with the same key and return its row id; update changes only a stored row, matched by primary
 * key.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.Profile

@Dao
interface ProfileDao {
    @Query("SELECT * FROM users WHERE code = :uuid") suspend fun get(uuid: String): Profile?

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun saveAsync(profile: Profile): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun save(profile: Profile): Long

    @Update suspend fun update(profile: Profile)
}
