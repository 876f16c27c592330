/*
 * Fetches one page of report comments for a coordinate from the remote service. The items are
 * mapped to ReportCommentDto through ReportCommentMapper inside HttpApiUtils.handleApiRequest,
 * which builds the returned Result.
 */
package app.reportcomments

import app.ui.util.HttpApiUtils
import cl.lorviria.reportdetails.comments.data.api.ReportCommentsService
import cl.lorviria.reportdetails.comments.data.dtos.ReportCommentDto
import reportdetails.comments.mapper.ReportCommentMapper
import result.Result

internal class RemoteReportCommentsDataSource (
    private val reportCommentsService: ReportCommentsService
) : ReportCommentsDataSource{

    override suspend fun getBy(
        page: Int,
        latitude: Double,
        longitude: Double,
        showHidden: Boolean,
        showMyComments: Boolean
    ): Result<List<ReportCommentDto>> {

        return HttpApiUtils.handleApiRequest {
            val response = reportCommentsService.getBy(page, latitude, longitude, showHidden, showMyComments)

            // A null items list throws instead of yielding an empty list, so the request ends in
            // an exception rather than zero comments.
            response.items?.let { commentsData ->
                with(ReportCommentMapper) { commentsData.parseDtos() }
            } ?: throw IllegalArgumentException("Report comments response is null")

        }
    }
}
