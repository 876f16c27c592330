/*
 * Maps a report type id to its name from the local data source, reporting a missing name or any
 * Throwable as a Failure.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.ReportTypeLocalDataSource
import result.Result

class GetReportTypeName(
    val localDataSource: ReportTypeLocalDataSource
) {

    suspend operator fun invoke(reportTypeId: Int): Result<String> {
        return try {
            val name = localDataSource.getReportTypeNameBy(reportTypeId)
            // A null name means no type matched the id, so it becomes an IllegalStateException
            // that carries the id.
            if (name == null) {
                Result.Failure(IllegalStateException("Report type name not found with id: $reportTypeId"))
            } else {
                Result.Success(name)
            }
        } catch (e: Throwable) {
            Result.Failure(e)
        }

    }
}
