/*
 * Builds the ReportDetailRepository used by ReportDetailPresenterFactory. It combines two
 * APIReportService instances, the reports DAO from LorviriaDatabase and the ReportsRepository
 * object into a DefaultReportDetailRepository.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.di

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data.DefaultReportDetailRepository
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.ReportDetailRepository
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.database.LorviriaDatabase

internal object RepositoryProvider {

    // Uses both the current report service and the legacy V2 one.
    fun provideReportDetailRepository(appContext: Context): ReportDetailRepository {
        val api = ApiServiceProvider.provideApiReportService()
        // The legacy service comes from RetrofitClientProvider configured for ApiVersion.V2, not
        // from RetrofitSingleton, so it can target a different API version.
        val legacyApi = RetrofitClientProvider.provide(ApiVersion.V2)
            .create(APIReportService::class.java)
        val db = LorviriaDatabase.getInstance(appContext).reportsDao()
        // The current service must come before the legacy one, because both share the
        // APIReportService type and swapping them would still compile.
        return DefaultReportDetailRepository(api, legacyApi, db, ReportsRepository)
    }

}
