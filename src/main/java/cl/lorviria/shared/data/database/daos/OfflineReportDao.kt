/*
 * Holds reports kept on the device, keyed by local_uuid and marked by fully_synced. getNotSynced
 * and getCountNotSynced read the rows with fully_synced = 0. For rows with 1, only the uuids are
 * read, in a form deleteByUuids accepts. updateSynced writes just the columns of its partial
 * object, matched by primary key, and returns 0 when no row matches.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cl.lorviria.shared.data.database.entities.reports.OfflineReportEntity
import cl.lorviria.shared.data.database.entities.reports.SyncedOfflineReportUpdate

@Dao
interface OfflineReportDao {
    @Query("SELECT * FROM offline_reports") suspend fun getAll(): List<OfflineReportEntity>

    @Query("SELECT * FROM offline_reports WHERE local_uuid = :localUuid")
    suspend fun getByLocalUuid(localUuid: String): OfflineReportEntity?

    @Query("SELECT * FROM offline_reports WHERE fully_synced = 0")
    suspend fun getNotSynced(): List<OfflineReportEntity>

    @Query("SELECT local_uuid FROM offline_reports WHERE fully_synced = 1")
    suspend fun getReportUuidsCompletelySynced(): List<String>

    @Insert suspend fun save(report: OfflineReportEntity): Long

    /**
     * A report whose key is already stored makes this throw, just as the single save does under
     * Room's default ABORT.
     */
    @Insert(
        onConflict = OnConflictStrategy.FAIL
    ) suspend fun save(reports: List<OfflineReportEntity>): List<Long>

    @Delete fun delete(vararg reports: OfflineReportEntity)

    @Update(entity = OfflineReportEntity::class)
    suspend fun updateSynced(update: SyncedOfflineReportUpdate): Int

    @Query("SELECT COUNT(*) FROM offline_reports") suspend fun count(): Int

    @Query("SELECT COUNT(*) FROM offline_reports WHERE fully_synced = 0") suspend fun getCountNotSynced():
            Int

    @Query("DELETE FROM offline_reports WHERE local_uuid IN (:uuids)") fun deleteByUuids(
        vararg uuids: String
    ): Int
}
