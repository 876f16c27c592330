package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ThanksResponse
import cl.lorviria.shared.data.database.entities.Comment
import result.Result

/** Abstracts data-access operations for the report details module. */
interface ReportDetailRepository {
    /** Loads the report identified by [GetReportParams.reportId]; see [GetReportParams.source] to choose remote vs local data. */
    suspend fun getReport(params: GetReportParams): GetReportResult

    /** Returns the comments associated with [reportId], delivered in a Result wrapper. */
    suspend fun getComments(reportId: Int): Result<List<Comment>>

    /** Returns the likes associated with [reportId], delivered in a Result wrapper. */
    suspend fun getLikes(reportId: Int): Result<ThanksResponse>
}
