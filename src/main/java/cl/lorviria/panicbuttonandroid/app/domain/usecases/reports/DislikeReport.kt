/*
 * Delegates a dislike for a report id to the repository; no result or callback comes back.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository

class DislikeReport(private val reportsRepository: ReportsRepository) {
    operator fun invoke(reportId: Int) {
        reportsRepository.dislikeReport(reportId)
    }
}
