/*
 * Forwards a comment-loading request straight to the repository and returns its Result unchanged,
 * adding no caching, mapping or error handling of its own.
 */
package app.report.comments

import app.report.comment.ReportCommentItem
import app.report.comment.ReportCommentParams
import reportdetails.comments.DefaultReportCommentsRepository
import result.Result

class ReportCommentsInteractor(
    private val reportCommentsRepository: DefaultReportCommentsRepository,
) {
    suspend fun loadComments(params: ReportCommentParams): Result<List<ReportCommentItem>> {
        return reportCommentsRepository.getComments(params)
    }
}
