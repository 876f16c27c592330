package reportdetails.provider

import android.content.Context
import app.evvovel.domain.EvvoVelGroupAction
import deletereports.DefaultDeleteReportsRepository

object DeleteReportsUseCaseProvider {

    /**
     * Builds fresh remote and local dependencies on every call; nothing here is cached.
     */
    fun createUseCase(context: Context): EvvoVelGroupAction {
        return DefaultDeleteReportsRepository(
            deleteReportsDataSource = ReportRepositoryProvider.createDeleteReportsRepository(),
            reportDeleter = ReportRepositoryProvider.createReportRepository(context)
        )
    }
}
