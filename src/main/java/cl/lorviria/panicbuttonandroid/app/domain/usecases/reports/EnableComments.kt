/*
 * Counterpart of DisableComments: delegates enabling comments for a report uuid to the repository
 * with the same callback type.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository

class EnableComments(private val reportsRepository: ReportsRepository) {
    operator fun invoke(reportUuid: String, callback: ToggleCommentsRestrictionCallback) {
        reportsRepository.enableComments(reportUuid, callback)
    }
}
