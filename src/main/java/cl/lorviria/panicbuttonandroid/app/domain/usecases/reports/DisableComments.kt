/*
 * Disables comments on the report with the given uuid by delegating to the repository, passing the
 * callback through unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository

class DisableComments(private val reportsRepository: ReportsRepository) {
    operator fun invoke(reportUuid: String, callback: ToggleCommentsRestrictionCallback) {
        reportsRepository.disableComments(reportUuid, callback)
    }
}
