/*
 * Starts a location-based sync of report categories by handing the params straight to the
 * repository and returning its Result unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportCategoriesRepository
import result.Result

class SyncReportCategoriesByLocation(private val reportCategoriesRepository: ReportCategoriesRepository) {

    suspend operator fun invoke(params: SyncReportCategoriesParams): Result<Unit> {
        return reportCategoriesRepository.syncByLocation(params)
    }
}
