/*
 * Loads stored offline reports from the admin repository, either all of them or only unsynced
 * ones, and returns them ordered by creation timestamp, newest first by default. A loading
 * exception comes back as Result.Failure instead of being thrown.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.models.reports.OfflineReport
import result.Result

class GetOfflineReports(
    private val reportAdminRepository: ReportAdminRepository,
) {

    /**
     * Picks which repository query runs.
     */
    sealed class Filter {
        object All : Filter()
        object NotSynced : Filter()
    }

    sealed class Sort {
        object CreatedAtAsc : Sort()
        object CreatedAtDesc : Sort()
    }

    suspend operator fun invoke(
        filter: Filter,
        sort: Sort = Sort.CreatedAtDesc,
    ): Result<List<OfflineReport>> {
        // only loading from the repository is turned into an error result; sorting runs outside
        val offlineReports = try {
            when (filter) {
                Filter.All -> reportAdminRepository.getAll()
                Filter.NotSynced -> reportAdminRepository.getNotSynced()
            }
        } catch (e: Exception) {
            return Result.Failure(e)
        }
        // Both sorts are stable, so reports with equal createdAtTimestamp keep the order the
        // repository gave.
        val sortedReports = when (sort) {
            Sort.CreatedAtAsc -> offlineReports.sortedBy { it.createdAtTimestamp }
            Sort.CreatedAtDesc -> offlineReports.sortedByDescending { it.createdAtTimestamp }
        }
        return toSuccessResult(sortedReports)
    }

    private fun toSuccessResult(list: List<OfflineReport>): Result.Success<List<OfflineReport>> {
        return Result.Success(list)
    }
}
