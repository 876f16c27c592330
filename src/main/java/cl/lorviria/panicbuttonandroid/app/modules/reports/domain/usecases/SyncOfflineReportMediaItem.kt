/*
 * Syncs one media item of an offline report by uploading its file and then marking the item as
 * synced in local storage. If the item's file is missing, it deletes the database entry when the
 * item has a localId and returns a failure. Otherwise it uploads the item with deleteAfterUpload
 * set, sets syncedAt on a copy, and saves that copy. All outcomes are returned as Result values.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import app.clock.TimeProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions.SyncReportException
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.UploadOfflineReportMediaItem
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import result.Result
import timber.log.Timber
import util2.FileUtils

class SyncOfflineReportMediaItem(
    private val reportAdminRepository: ReportAdminRepository,
    private val uploadReportMediaItem: UploadOfflineReportMediaItem,
    private val calculateNowInMillis: TimeProvider
) {

    private fun fileExists(mediaItem: OfflineReportMediaItem): Boolean {
        return FileUtils.fileExists(mediaItem.filePath)
    }

    suspend operator fun invoke(mediaItem: OfflineReportMediaItem): Result<OfflineReportMediaItem> {

        // The failure is returned whether or not the delete worked or happened, and an item
        // without a localId is left in storage.
        if (!fileExists(mediaItem)) {
            // Mismatch between media file and database entry,
            // entry must be deleted
            mediaItem.localId?.let {
                val deleteResult = this.reportAdminRepository.deleteOfflineMediaItem(it)
                Timber.d("Media item {${mediaItem.fileName}} deleted? $deleteResult")
            }
            return Result.Failure(
                throwable = SyncReportException(
                    message = "Media item is linked to an invalid file",
                    uuid = mediaItem.reportLocalUuid
                )
            )
        }

        return try {

            // An upload failure is returned as-is, and the item is stamped only after the upload
            // succeeds.
            when (val uploadResult = uploadReportMediaItem(mediaItem, deleteAfterUpload = true)) {
                is Result.Success -> {
                    val offlineReportMediaItem = mediaItem.copy(
                        syncedAt = calculateNowInMillis.currentTimeMillis()
                    )
                    val updateSynced = reportAdminRepository.updateSyncedMediaItem(offlineReportMediaItem)
                    // A false result fails even though the upload has already completed, so the
                    // item stays unmarked locally.
                    if (updateSynced) {
                        Result.Success(offlineReportMediaItem)
                    } else {
                        Result.Failure(
                            throwable = SyncReportException(
                                message = "Could not update media item",
                                uuid = offlineReportMediaItem.reportLocalUuid
                            )
                        )
                    }
                }
                is Result.Failure -> uploadResult
            }
        } catch (e: Exception) {
            // Here exceptions are returned raw instead of wrapped in SyncReportException, so
            // callers cannot rely on the report uuid being present.
            Result.Failure(e)
        }
    }
}
