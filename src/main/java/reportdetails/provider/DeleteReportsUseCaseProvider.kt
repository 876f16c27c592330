/*
 * Assembles the delete-reports use case from a remote data source and a local database-backed
 * deleter, both built by ReportRepositoryProvider.
 */
package reportdetails.provider

import android.content.Context
import app.evvovel.domain.EvvoVelGroupAction
import deletereports.DefaultDeleteReportsRepository

object DeleteReportsUseCaseProvider {

    /**
     * The result is typed as EvvoVelGroupAction, so callers see DefaultDeleteReportsRepository
     * only as that type.
     */
    fun createUseCase(context: Context): EvvoVelGroupAction {
        return DefaultDeleteReportsRepository(
            apiDeleteReportsDataSource = ReportRepositoryProvider.createDeleteReportsRepository(),
            localDeleteReportsDataSource = ReportRepositoryProvider.createReportRepository(context)
        )
    }
}
