/*
 * Assembles the SyncOfflineReports use case. One admin repository from ReportsDataModuleProvider
 * is shared by the offline-report reader and the single-report syncer. One authentication store
 * adapter serves both the session check and the use case itself. The dispatcher passed in by the
 * caller is handed through unchanged as workDispatcher.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.di

import android.content.Context
import app.clock.TimeProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetOfflineReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncOfflineReport
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncOfflineReports
import cl.lorviria.shared.data.actions.IsUserSessionValid
import kotlinx.coroutines.CoroutineDispatcher as WorkDispatcher

object SyncOfflineReportsProvider {

    fun provide(applicationContext: Context, workDispatcher: WorkDispatcher): SyncOfflineReports {
        // The repository is built once here, so reading offline reports and syncing each of them
        // act on the same repository instance.
        val reportsRepository = ReportsDataModuleProvider.provideReportAdminRepository(
            applicationContext = applicationContext
        )
        // This single adapter instance goes to IsUserSessionValid and to SyncOfflineReports, so
        // both see the same authentication store.
        val authenticationStoreAdapter = AuthenticationStoreAdapterImpl()
        val getOfflineReport = GetOfflineReports(reportAdminRepository = reportsRepository)
        val syncOfflineReport = SyncOfflineReport(
            reportAdminRepository = reportsRepository,
            calculateNowInMillis = TimeProvider()
        )
        val isUserSessionValid = IsUserSessionValid(authStoreAdapter = authenticationStoreAdapter, context = applicationContext)

        return SyncOfflineReports(
            getOfflineReports = getOfflineReport,
            syncOfflineReport = syncOfflineReport,
            isUserSessionValid = isUserSessionValid,
            authStore = authenticationStoreAdapter,
            workDispatcher = workDispatcher
        )
    }
}
