/*
 * Combines the offline report DAO and the media item DAO into one local store for reports captured
 * without a connection. Callers save reports and their media, read back what is not yet synced
 * along with the counts, mark reports and media as synced, and then purge the reports that the
 * report DAO considers completely synced. Every method is a direct DAO call on the caller's
 * context except deleteCompletelySynced, which reads the UUIDs first and then deletes by them.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.shared.data.database.daos.OfflineReportDao
import cl.lorviria.shared.data.database.daos.OfflineReportMediaItemDao
import cl.lorviria.shared.data.database.entities.reports.OfflineReportEntity
import cl.lorviria.shared.data.database.entities.reports.OfflineReportMediaItemEntity
import cl.lorviria.shared.data.database.entities.reports.SyncedOfflineReportUpdate
import result.DeletedItemsCount

class DefaultReportsLocalDataSource constructor(
    private val offlineReportDao: OfflineReportDao,
    private val mediaItemDao: OfflineReportMediaItemDao,
) {
    suspend fun deleteMediaItemById(mediaItemId: Long) = mediaItemDao.delete(mediaItemId)

    suspend fun save(entity: OfflineReportEntity) = offlineReportDao.save(entity)

    suspend fun updateSynced(update: SyncedOfflineReportUpdate) =
        offlineReportDao.updateSynced(update)

    suspend fun deleteCompletelySynced(): DeletedItemsCount {
        val uuids = offlineReportDao.getReportUuidsCompletelySynced()
        // When no report qualifies, the delete query is never issued and a default
        // DeletedItemsCount is returned.
        if (uuids.isEmpty()) return DeletedItemsCount()

        // The UUID list becomes an array so it can be spread into the DAO's vararg delete; the
        // returned row count is wrapped as is.
        val deletedCount = uuids.toTypedArray().let { uuids -> offlineReportDao.deleteByUuids(*uuids) }
        return DeletedItemsCount(deletedCount)
    }

    suspend fun getMediaByOfflineReport(offlineReportUuid: String): List<OfflineReportMediaItemEntity> =
        mediaItemDao.getByOfflineReport(offlineReportUuid)

    suspend fun saveMediaItems(items: List<OfflineReportMediaItemEntity>) = mediaItemDao.save(items)

    suspend fun getNotSynced(): List<OfflineReportEntity> = offlineReportDao.getNotSynced()

    suspend fun getNotSyncedMedia(): List<OfflineReportMediaItemEntity> = mediaItemDao.getNotSynced()

    suspend fun getAll(): List<OfflineReportEntity> = offlineReportDao.getAll()

    suspend fun getCountNotSynced() = offlineReportDao.getCountNotSynced()

    suspend fun getCountOfNotSyncedMedia() = mediaItemDao.countNotSynced()

    suspend fun updateSyncedMediaItem(id: Long, syncedId: Long) = mediaItemDao.updateSynced(id, syncedId)
}
