/*
 * Creates the two data sources used to delete reports: a local one over the reports DAO and a
 * remote one over the V3 delete service.
 */
package reportdetails.provider

import android.content.Context
import app.report.delete.DeleteReportsDataSource
import app.report.delete.ReportDeleter2
import cl.lorviria.shared.data.database.LorviriaDatabase

object ReportRepositoryProvider {

    fun createReportRepository(context: Context): ReportDeleter2 {
        // Only the application context reaches LorviriaDatabase.getInstance, never the caller's
        // own context.
        val applicationContext = context.applicationContext
        val reportsDao = LorviriaDatabase.getInstance(applicationContext).reportsDao()
        return ReportDeleter2(reportsDao)
    }

    fun createDeleteReportsRepository(): DeleteReportsDataSource {
        val service = DeleteReportsServiceProvider.provideService()
        return DeleteReportsDataSource(service)
    }
}
