/*
 * Asks the repository to delete fully synced offline reports and wraps the deleted count in
 * Result.Success. Any Exception thrown becomes Result.Failure instead of propagating.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import result.DeletedItemsCount
import result.Result

class DeleteOfflineReportsCompletelySynced(private val reportAdminRepository: ReportAdminRepository) {

    suspend operator fun invoke(): Result<DeletedItemsCount> {
        return try {
            val deletedItemsCount = reportAdminRepository.deleteOfflineReportsCompletelySynced()
            return Result.Success(deletedItemsCount)
        } catch (error: Exception) {
            Result.Failure(error)
        }
    }

}
