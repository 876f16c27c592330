/*
 * Source of paged report comments, filtered by location, hidden state and the user's own comments.
 */
package app.reportcomments

import cl.lorviria.reportdetails.comments.data.dtos.ReportCommentDto
import result.Result

internal interface ReportCommentsDataSource {

    suspend fun getBy(
        page: Int,
        latitude: Double,
        longitude: Double,
        showHidden: Boolean,
        showMyComments: Boolean,
    ): Result<List<ReportCommentDto>>
}
