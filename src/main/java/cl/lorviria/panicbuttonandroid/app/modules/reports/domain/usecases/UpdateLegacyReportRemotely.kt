/*
 * Passes the legacy update straight to the repository, staying callback-based rather than
 * suspending, with HttpError as the failure type.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.UpdatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.shared.data.database.entities.reports.Report
import result.ResultCallback

/**
 * Updates a legacy report remotely, delivering the outcome through a callback.
 */
class UpdateLegacyReportRemotely(private val reportAdminRepository: ReportAdminRepository) {

    /**
     * Returns nothing itself; the caller learns of success or failure only when the repository
     * invokes the callback.
     */
    operator fun invoke(report: Report, callback: ResultCallback<UpdatedReportData, HttpError>) {
        reportAdminRepository.legacyUpdateRemotely(report, callback)
    }
}
