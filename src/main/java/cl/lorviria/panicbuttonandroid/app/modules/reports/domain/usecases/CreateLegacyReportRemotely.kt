/*
 * Use case that forwards id, report and callback unchanged to ReportAdminRepository's
 * callback-based legacyCreateRemotely. It returns nothing and does not suspend, so the outcome
 * arrives only through the callback as CreatedReportData or HttpError.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.CreatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.database.entities.reports.Report
import result.ResultCallback

class CreateLegacyReportRemotely(private val reportAdminRepository: ReportAdminRepository) {

    operator fun invoke(id: Int, report: Report, callback: ResultCallback<CreatedReportData, HttpError>) {
        reportAdminRepository.legacyCreateRemotely(id, report, callback)
    }

}
