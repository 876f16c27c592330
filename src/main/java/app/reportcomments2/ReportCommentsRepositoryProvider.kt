/*
 * Builds a remote report comments data source around a freshly created comments service, making a
 * new instance on every call.
 */
package app.reportcomments2

import android.content.Context
import app.reportcomments.RemoteReportCommentsDataSource
import app.reportcomments.ReportCommentsDataSource

object ReportCommentsRepositoryProvider {

    internal fun createRepository(context: Context): ReportCommentsDataSource =
        RemoteReportCommentsDataSource(ReportCommentsServiceProvider.createService())
}
