/*
 * Reads the offline report media items not yet synced from the admin repository and wraps them in
 * a Result.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.models.reports.OfflineReportMediaItem
import result.Result

class GetPendingOfflineReportMediaItems(
    private val reportAdminRepository: ReportAdminRepository
) {

    suspend operator fun invoke(): Result<List<OfflineReportMediaItem>> {
        return try {
            val result = reportAdminRepository.getOfflineMediaNotSynced()
            Result.Success(result)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
