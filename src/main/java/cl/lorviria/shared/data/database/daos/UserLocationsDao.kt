/*
 * Stores user locations: save returns the new row id, update returns the number of rows changed (0
 * if none match), and clear empties the table.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.UserLocation

@Dao
interface UserLocationsDao {
    @Query("SELECT * FROM user_locations") fun get(): List<UserLocation>

    @Insert fun save(location: UserLocation): Long

    @Update fun update(location: UserLocation): Int

    @Query("DELETE FROM user_locations") fun clear()
}
