/*
 * Caches groups keyed by id and also looked up by code. Single-column reads for the color, name
 * and notification flags spare callers from loading the whole row. Inserts replace a stored group
 * with the same key, update writes a changed row in place by primary key, and deleteAll and delete
 * remove rows. getAllAsFlow emits the full list again after each change to the groups table.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.DatabaseGroup
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupsDao {
    @Query("SELECT * FROM groups WHERE id = :id") fun get(id: Int): DatabaseGroup?

    @Query("SELECT * FROM groups WHERE id = :id") fun getGroup(id: Int): DatabaseGroup

    @Query("SELECT * FROM groups WHERE id = :id") suspend fun getGroupAsync(
        id: Int
    ): DatabaseGroup

    /**
     * Null when no group has this id or its cover_color_id is null.
     */
    @Query("SELECT cover_color_id FROM groups WHERE id = :id") fun getColorFor(id: Int): Int?

    @Query("SELECT cover_color_id FROM groups WHERE id = :id") suspend fun getColorAsync(id: Int): Int?

    @Query("SELECT * FROM groups") fun getAll(): List<DatabaseGroup>

    @Query("SELECT * FROM groups") fun getAllAsFlow(): Flow<List<DatabaseGroup>>

    @Query("SELECT * FROM groups WHERE code = :code") fun getGroupByCode(code: String): DatabaseGroup

    @Query("SELECT * FROM groups WHERE code = :code") suspend fun getGroupByCodeAsync(
        code: String
    ): DatabaseGroup

    @Query("SELECT is_evvovel_enabled FROM groups WHERE code = :code") suspend fun isEvvoVelEnabledByCodeAsync(
        code: String
    ): Boolean

    @Query("SELECT name FROM groups WHERE code = :code") suspend fun getGroupNameByCodeAsync(
        code: String
    ): String

    @Query("SELECT is_emergency_notification_enabled FROM groups WHERE code = :code") suspend fun isEmergencyNotificationEnabledByCodeAsync(
        code: String
    ): Boolean

    /**
     * Writes all three flags in one statement, so a caller changing one flag must pass the current
     * values of the other two; a code that matches no group changes nothing.
     */
    @Query(
        "UPDATE groups SET is_emergency_notification_enabled = :emergencyEnabled, is_evvovel_enabled = " +
                ":evvoVelEnabled, notif_enabled = :isEnabled WHERE code = :code"
    ) suspend fun updateGroupSettings(
        code: String,
        emergencyEnabled: Boolean,
        evvoVelEnabled: Boolean,
        isEnabled: Boolean
    )

    /**
     * Single saves replace a group with the same key, as the list save below does.
     */
    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    ) suspend fun save(group: DatabaseGroup)

    /**
     * Each refresh saves the fetched groups again: a stored group is replaced.
     */
    @Insert(
        onConflict = OnConflictStrategy.REPLACE
    ) suspend fun save(groups: List<DatabaseGroup>)

    /**
     * REPLACE here applies to a unique-constraint clash that the update itself causes; a group
     * that is not yet stored is not inserted.
     */
    @Update(
        onConflict = OnConflictStrategy.REPLACE
    ) fun update(group: DatabaseGroup)

    @Query("DELETE FROM groups") fun deleteAll()

    @Query("DELETE FROM groups WHERE id = :id") fun delete(id: Int)
}
