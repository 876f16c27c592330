/*
 * Chooses which list of reports to load from the repository, depending on the screen the user came
 * from.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.shared.data.database.entities.reports.Report

class GetReports(private val reportsRepository: ReportsRepository) {
    /**
     * The when is exhaustive over NavigationSource, so adding a constant needs a new branch here
     * or the code stops compiling.
     */
    operator fun invoke(navigationSource: NavigationSource): List<Report> = when (navigationSource) {
        NavigationSource.REPORTS -> reportsRepository.getAllSecurityAndCityReports()
        NavigationSource.MARKET -> reportsRepository.getAllMarketReports()
    }

    enum class NavigationSource {
        REPORTS,
        MARKET
    }
}
