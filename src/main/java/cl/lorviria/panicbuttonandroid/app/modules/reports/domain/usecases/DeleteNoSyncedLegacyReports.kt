/*
 * Deletes legacy reports whose id is zero by calling the repository synchronously, returning Unit.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository

class DeleteNoSyncedLegacyReports(private val reportAdminRepository: ReportAdminRepository) {

    operator fun invoke() {
        return reportAdminRepository.legacyDeleteReportsWithIdZero()
    }

}
