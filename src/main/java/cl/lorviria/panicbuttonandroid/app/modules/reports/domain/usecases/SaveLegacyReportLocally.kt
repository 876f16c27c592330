/*
 * Hands a report straight to the admin repository's legacy local save; the call is not suspending
 * and returns nothing.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.database.entities.reports.Report

class SaveLegacyReportLocally(
    private val reportAdminRepository: ReportAdminRepository
) {

    operator fun invoke(report: Report) {
        reportAdminRepository.legacySaveLocally(report)
    }
}
