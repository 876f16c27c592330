/*
 * Deletes a report in two steps. First it soft-deletes the report through the API data source,
 * where an unsuccessful response becomes a DeleteReportException failure. Only after that success
 * does it remove the local entry. The local outcome never changes the returned result. As an
 * EvvoVelGroupAction, this deletion is what performAction runs.
 */
package deletereports

import cl.lorviria.reportdetails.delete.domain.exceptions.DeleteReportException
import app.evvovel.domain.EvvoVelGroupAction
import app.report.DeleteReportResponse
import app.report.delete.DeleteReportsDataSource
import app.report.delete.ReportDeleter2
import result.Result
import result.flatMap
import timber.log.Timber

class DefaultDeleteReportsRepository(
    private val apiDeleteReportsDataSource: DeleteReportsDataSource,
    private val localDeleteReportsDataSource: ReportDeleter2
) : EvvoVelGroupAction {

    override suspend fun performAction(reportId: String): Result<Unit> {
        val deleteResult = apiDeleteReportsDataSource.deleteSoftly(reportId).flatMap(DeleteResponseMapper)
        if (deleteResult is Result.Success) {
            // A false here only logs a warning, and the caller still receives the API's Success.
            if (deleteReportLocally(reportId).not()) {
                Timber.w("Something wrong deleting the report, id {$reportId}")
            }
        }
        return deleteResult
    }

    // Delete locally the entry related to the report.
    private suspend fun deleteReportLocally(reportId: String): Boolean {
        // A thrown exception or a deleted count of 0 both give false. A count of 1 or more gives
        // true.
        return runCatching { localDeleteReportsDataSource.deleteReport(reportId) > 0 }.getOrDefault(false)
    }

    // Turns an unsuccessful API response into a failed result.
    private object DeleteResponseMapper : (DeleteReportResponse) -> Result<Unit> {
        override fun invoke(response: DeleteReportResponse): Result<Unit> {
            return if (response.isSuccessful) Result.Success(Unit)
            else Result.Failure(DeleteReportException("Response was not successful"))
        }
    }
}
