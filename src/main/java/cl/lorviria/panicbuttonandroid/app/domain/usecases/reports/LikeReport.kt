/*
 * Records a like of a report by a given user through the repository, returning nothing.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository

class LikeReport(private val reportsRepository: ReportsRepository) {
    operator fun invoke(reportId: Int, userId: Int) {
        reportsRepository.likeReport(reportId, userId)
    }
}
