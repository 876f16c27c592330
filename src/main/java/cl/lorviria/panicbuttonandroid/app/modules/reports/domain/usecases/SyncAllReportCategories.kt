/*
 * Syncs all report categories for the given language by delegating to the repository and returning
 * its Result unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportCategoriesRepository
import infowindow.factory.Language
import result.Result

class SyncAllReportCategories(
    private val reportCategoriesRepository: ReportCategoriesRepository,
) {
    suspend operator fun invoke(locale: Language): Result<Unit> =
        reportCategoriesRepository.syncAll(locale)
}
