/*
 * Turns the repository's remote create call into a Result value, so a thrown exception reaches the
 * caller as Result.Failure instead of propagating.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toSyncedOnlineReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.SyncedOnlineReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.database.entities.reports.Report
import result.Result

/**
 * Creates an online report remotely and maps the outcome to [SyncedOnlineReportData].
 */
class SyncOnlineReport(private val reportAdminRepository: ReportAdminRepository) {

    suspend operator fun invoke(participationId: Int, report: Report): Result<SyncedOnlineReportData> =
            try {
                // The value returned by createRemotely is mapped on the next line, and an
                // exception from either step lands in the catch below.
                val resourceUri = reportAdminRepository.createRemotely(participationId, report)
                Result.Success(resourceUri.toSyncedOnlineReportData())
            } catch (e: Exception) {
                Result.Failure(e)
            }
}
