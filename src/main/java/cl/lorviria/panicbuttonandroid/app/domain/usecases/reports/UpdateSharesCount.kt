/*
 * Asks the repository to update the share count of a report identified by id.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository

class UpdateSharesCount(private val reportsRepository: ReportsRepository) {
    operator fun invoke(reportId: Int) {
        reportsRepository.updateSharesCount(reportId)
    }
}
