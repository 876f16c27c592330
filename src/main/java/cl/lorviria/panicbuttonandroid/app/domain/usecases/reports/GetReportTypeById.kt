/*
 * Looks up a report type by id and turns any thrown Exception into a Result.Failure instead of
 * letting it propagate.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.shared.data.database.entities.reports.ReportType
import result.Result

class GetReportTypeById internal constructor(
    private val reportCategoryRepository: ReportCategoryRepository
) {
    suspend operator fun invoke(reportTypeId: Int): Result<ReportType?> {
        return try {
            // Success may still hold null, since the result type is nullable and the repository
            // value is wrapped without a check.
            Result.Success(reportCategoryRepository.getByIdAsync(reportTypeId))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}
