package app.report.comments

import app.report.comment.ReportCommentItem
import app.report.comment.ReportCommentParams
import app.suggestions.repository.SuggestionRepository
import result.Result

class ReportCommentsInteractor(
    private val reportCommentsRepository: SuggestionRepository,
) {
    /**
     * Passes the params straight to fetchSuggestions, with no mapping or filtering of the result.
     */
    suspend fun loadComments(params: ReportCommentParams): Result<List<ReportCommentItem>> {
        return reportCommentsRepository.fetchSuggestions(params)
    }
}
