package reportdetails.comments

import app.crash.CrashReporter
import app.report.comment.ReportCommentItem
import app.report.comment.ReportCommentParams
import app.reportcomments.ReportCommentsDataSource
import reportdetails.comments.mapper.ReportCommentMapper.mapAll
import result.Result

/**
 * The comment feed of a report: fetched from the data source and mapped to items; entries that
 * fail to map are reported and left out.
 */
class DefaultReportCommentsRepository internal constructor(
    private val reportCommentsRepository: ReportCommentsDataSource
) {

    suspend fun getComments(params: ReportCommentParams): Result<List<ReportCommentItem>> {
        // The feed is always asked with both kinds of ads; the server leaves them out where they
        // don't apply.
        return when (val result = reportCommentsRepository.getBy(params.reportId, params.currentLatitude, params.currentLongitude, true, true)) {
            is Result.Success -> Result.Success(result.value.mapAll { CrashReporter.logThrowable(it) })
            is Result.Failure -> Result.Failure(result.throwable)
        }
    }
}
