/*
 * Loads report details, comments and likes for the report details screen. Comments and likes come
 * from one API service; a full report comes either from the database or from the legacy API
 * service, depending on the requested source. Each remote call goes through
 * HttpApiUtils.handleApiRequest, whose Result is then turned into a Success, Failure or NotFound
 * GetReportResult. A remote report found without error can then be saved and marked as seen
 * through the legacy repository, driven by flags in the params.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data

import app.ui.util.HttpApiUtils
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ThanksResponse
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.GetReportParams
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.GetReportResult
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.GetReportSource
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.ReportDetailRepository
import cl.lorviria.shared.data.database.daos.ReportDao
import cl.lorviria.shared.data.database.entities.Comment
import result.Result
import util2.booleanToInt

class DefaultReportDetailRepository(
    private val apiReportService: APIReportService,
    private val legacyApiReportService: APIReportService,
    private val reportDao: ReportDao,
    private val legacyReportsRepository: ReportsRepository
) : ReportDetailRepository {

    override suspend fun getComments(reportId: Int): Result<List<Comment>> {
        // The wrapper yields a Result, so callers receive Success or Failure instead of the raw
        // comments list.
        return HttpApiUtils.handleApiRequest {
            apiReportService
                .getCommentsAsync(reportId, true.booleanToInt())
                .comments
        }
    }

    override suspend fun getLikes(reportId: Int): Result<ThanksResponse> {
        return HttpApiUtils.handleApiRequest {
            apiReportService.getLikesAsync(reportId)
        }
    }

    override suspend fun getReport(params: GetReportParams): GetReportResult {
        // Because this when is a returned expression, every GetReportSource value needs a branch
        // here.
        return when (params.source) {
            GetReportSource.REMOTE -> {
                getRemoteReport(params)
            }

            GetReportSource.LOCAL -> {
                getLocalReport(params.reportId)
            }
        }
    }

    private suspend fun getLocalReport(reportId: Int): GetReportResult {
        // runCatching plus the null check folds a database exception and a missing row into the
        // same NotFound result tagged LOCAL.
        return runCatching {
            reportDao.get(reportId)
        }.getOrNull()?.let { report ->
            GetReportResult.Success(report)
        } ?: GetReportResult.NotFound(reportId, GetReportSource.LOCAL)
    }

    private suspend fun getRemoteReport(params: GetReportParams): GetReportResult {
        val remoteReportResult = HttpApiUtils.handleApiRequest {
            legacyApiReportService.getReportAsync(
                params.reportId,
                params.userId
            )
        }
        // A transport failure returns at once, so the checks and side effects below run only on a
        // received response.
        val response = when (remoteReportResult) {
            is Result.Failure -> return GetReportResult.Failure(remoteReportResult.throwable.toReportDetailsException())
            is Result.Success -> remoteReportResult.value
        }

        // An error body with a raw type becomes a Failure; one without a type becomes NotFound,
        // tagged with the requested source, which is REMOTE on this path.
        if (response.containsError()) {
            return response
                .rawErrorType
                ?.let { GetReportResult.Failure(response.toReportDetailsException(it)) }
                ?: GetReportResult.NotFound(params.reportId, params.source)
        }

        // Throws IllegalArgumentException if the response reports no error yet carries no report.
        val report = requireNotNull(response.report)

        // Saving and marking as seen run only after a report is in hand; every early return above
        // skips both.
        if (params.saveReportLocally) {
            legacyReportsRepository.save(report)
        }

        if (params.markReportAsSeen) {
            legacyReportsRepository.markAsSeen(report.id.toLong())
        }

        return GetReportResult.Success(report)
    }
}
