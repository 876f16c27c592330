/*
 * Passes the report id to the injected EvvoVelGroupAction and returns its Result as is.
 */
package report

import app.evvovel.domain.EvvoVelGroupAction
import result.Result

class DeleteReportUseCase(
    private val deleteReportRepository: EvvoVelGroupAction
) {
    suspend fun deleteReport(reportId: String): Result<Unit> {
        return deleteReportRepository.performAction(reportId)
    }
}
