/*
 * Builds the default report comments repository, wrapping the remote data source that the
 * repository provider creates from the given context.
 */
package app.reportcomments2

import android.content.Context
import reportdetails.comments.DefaultReportCommentsRepository

object ReportCommentsUseCaseProvider {

    fun createUseCase(context: Context): DefaultReportCommentsRepository =
        DefaultReportCommentsRepository(
            reportCommentsRepository = ReportCommentsRepositoryProvider.createRepository(context)
        )
}
