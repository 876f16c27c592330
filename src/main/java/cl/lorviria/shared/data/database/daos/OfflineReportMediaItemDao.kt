/*
 * Stores the media items of offline reports, linked by report_uuid. A null remote_id marks an item
 * not yet synced; updateSynced sets it, so the item drops out of getNotSynced and countNotSynced.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import cl.lorviria.shared.data.database.entities.reports.OfflineReportMediaItemEntity
import cl.lorviria.shared.data.database.entities.reports.OfflineReportWithMediaItems

@Dao
interface OfflineReportMediaItemDao {
    @Query("SELECT * FROM offline_report_media_items WHERE report_uuid = :reportUuid") suspend
    fun getByOfflineReport(reportUuid: String): List<OfflineReportMediaItemEntity>

    /**
     * Reads the report row, and whatever its result type loads with it, in one transaction; null
     * when no report has this uuid.
     */
    @Transaction
    @Query("SELECT * FROM offline_reports WHERE local_uuid = :reportUuid") suspend
    fun groupByOfflineReport(reportUuid: String): OfflineReportWithMediaItems?

    @Query("SELECT * FROM offline_report_media_items WHERE remote_id IS NULL") suspend fun getNotSynced():
            List<OfflineReportMediaItemEntity>

    @Query("SELECT COUNT(*) FROM offline_report_media_items WHERE remote_id IS NULL") suspend
    fun countNotSynced(): Int

    @Insert suspend fun save(items: List<OfflineReportMediaItemEntity>): List<Long>

    @Delete suspend fun delete(items: List<OfflineReportMediaItemEntity>): Int

    /**
     * Deletes by local_id and returns the number of rows removed, which is 0 when none match.
     */
    @Query("DELETE FROM offline_report_media_items WHERE local_id = :id") suspend fun delete(
        id: Long
    ): Int

    @Query("SELECT COUNT(*) FROM offline_report_media_items") suspend fun count(): Int

    /**
     * Returns 0 when localId matches no item.
     */
    @Query("UPDATE offline_report_media_items SET remote_id = :remoteId WHERE local_id = :localId")
    suspend fun updateSynced(localId: Long, remoteId: Long): Int
}
