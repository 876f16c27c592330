/*
 * Sends a soft-delete request for one report through DeleteReportsService. The call runs on
 * Dispatchers.IO inside HttpApiUtils.withApiRequest, and its outcome comes back as a Result.
 */
package app.report.delete

import kotlinx.coroutines.Dispatchers
import app.report.DeleteReportResponse
import cl.lorviria.reportdetails.delete.data.api.DeleteReportsService
import app.ui.util.HttpApiUtils
import result.Result

class DeleteReportsDataSource(private val deleteReportsService: DeleteReportsService) {
    suspend fun deleteSoftly(reportId: String, ): Result<DeleteReportResponse> {
        return HttpApiUtils.withApiRequest(Dispatchers.IO) {
            deleteReportsService.deleteSoftly(reportId)
        }
    }
}
