/*
 * Uploads one locally stored report to the server and then records the returned remote id and a
 * sync timestamp in local storage. The invoke operator first loads the report's stored media when
 * asked to and attaches it to a copy of the report. It then creates the report remotely and checks
 * that a report uuid came back. Next it builds SyncedOfflineReportData stamped with the current
 * time and passes it to updateSyncedLocally. Failures come back as Result.Failure holding a
 * SyncReportException with the local uuid rather than being thrown.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import app.clock.TimeProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toSyncedOfflineReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions.SyncReportException
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.SyncedOfflineReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.models.reports.OfflineReport
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import result.Result
import timber.log.Timber

class SyncOfflineReport(
    private val reportAdminRepository: ReportAdminRepository,
    private val calculateNowInMillis: TimeProvider
) {

    /**
     * Returns null in two cases: when the report has no media, and when the repository lookup
     * throws. The exception is only logged, so the caller goes on to sync the report with whatever
     * mediaItems it already had.
     */
    private suspend fun getReportMediaIfRequired(reportLocalUuid: String, isReportWithMedia: Boolean): List<OfflineReportMediaItem>? {
        if (!isReportWithMedia) return null
        return try {
            reportAdminRepository.getOfflineMediaByReportUuid(reportLocalUuid)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private suspend fun updateSyncedLocally(
        offlineReport: OfflineReport,
        syncedOfflineReportData: SyncedOfflineReportData
    ): Result<OfflineReport> {

        // The copy carries the remote uuid and sync time from the server response, and it is the
        // object persisted and returned on success.
        val updatedOfflineReport = offlineReport.copy(
            remoteUuid = syncedOfflineReportData.reportRemoteUuid,
            syncedAtTimestamp = syncedOfflineReportData.syncedAt
        )

        return try {
            val updateSynced = reportAdminRepository.updateSynced(updatedOfflineReport)
            // A false result and an exception share one message because either way the remote
            // report already exists while the local row is not marked as synced.
            if (updateSynced) {
                Result.Success(updatedOfflineReport)
            } else {
                Result.Failure(
                    SyncReportException(
                        message = "Report synced but not updated locally",
                        uuid = offlineReport.localUuid
                    )
                )
            }
        } catch (exception: Exception) {
            Result.Failure(
                SyncReportException(
                    message = "Report synced but not updated locally",
                    cause = exception,
                    uuid = offlineReport.localUuid
                )
            )
        }
    }

    suspend operator fun invoke(customerId: Int, offlineReport: OfflineReport, hasMedia: Boolean): Result<SyncedOfflineReportData> {
        return try {
            val media = getReportMediaIfRequired(offlineReport.localUuid, hasMedia)

            // A null media list leaves the report unchanged, and an empty list replaces mediaItems
            // with an empty one.
            val offlineReportWithMedia = media?.let {
                offlineReport.copy(mediaItems = it)
            } ?: offlineReport

            val reportRemoteData = reportAdminRepository.createRemotely(customerId, offlineReportWithMedia)
            val reportUuid = reportRemoteData.reportUuid

            // A null or blank uuid fails here, before anything is written locally, so the report
            // stays unsynced in local storage.
            if (reportUuid.isNullOrBlank()) {
                return Result.Failure(
                    SyncReportException(
                        message = "Invalid response (reportUuid)",
                        uuid = offlineReportWithMedia.localUuid
                    )
                )
            }

            val syncResult = reportRemoteData.toSyncedOfflineReportData(
                localUuid = offlineReportWithMedia.localUuid,
                syncedAtTimestamp = calculateNowInMillis.currentTimeMillis()
            )

            // On success the caller receives the sync data rather than the updated report, and a
            // local-update failure is passed through unchanged.
            when (val updateLocalResult = updateSyncedLocally(offlineReportWithMedia, syncResult)) {
                is Result.Success -> {
                    Result.Success(syncResult)
                }

                is Result.Failure -> {
                    updateLocalResult
                }
            }
        } catch (e: Exception) {
            // Exceptions from the remote call, the mapper or the clock are wrapped here using the
            // exception's own message.
            return Result.Failure(
                SyncReportException(
                    message = e.message,
                    cause = e,
                    uuid = offlineReport.localUuid
                )
            )
        }
    }
}
