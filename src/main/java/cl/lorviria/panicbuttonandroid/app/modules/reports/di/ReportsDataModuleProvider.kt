/*
 * Builds the report data-layer objects by hand instead of through a container. The admin
 * repository combines a local source over the Room DAOs for offline reports and their media items
 * with legacy and V2 remote sources. The fetcher pairs a V3 API service with the reports DAO, a
 * deleter, analytics and crash reporting. Each provide call constructs new data source and
 * repository objects, while the database itself is obtained through LorviriaDatabase.getInstance.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.di

import android.content.Context
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.DefaultReportsLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.DefaultReportsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.LegacyReportsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.ReportDeleter
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.ReportFetcher
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.repositories.DefaultReportAdminRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportAdminRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.FetchedReportsAnalytics
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import cl.lorviria.shared.data.database.LorviriaDatabase

object ReportsDataModuleProvider {

    fun provideReportAdminRepository(applicationContext: Context): ReportAdminRepository {
        // Both DAOs come from the same database accessor, so the local data source reads offline
        // reports and their media items from one database.
        val offlineReportDao = LorviriaDatabase.getInstance(applicationContext).offlineReportsDao()
        val offlineReportMediaItemsDao =
            LorviriaDatabase.getInstance(applicationContext).offlineReportMediaItemsDao()

        val reportsLocalDS = DefaultReportsLocalDataSource(
            offlineReportDao = offlineReportDao,
            mediaItemDao = offlineReportMediaItemsDao
        )

        // The repository receives the legacy remote source and the ReportsRepository object as
        // well as the V2 remote source, so it has both the old and the new paths available.
        return DefaultReportAdminRepository(
            localDataSource = reportsLocalDS,
            legacyRemoteDataSource = LegacyReportsRemoteDataSource(),
            remoteDataSource = DefaultReportsRemoteDataSource(provideReportServiceV2()),
            legacyReportRepository = ReportsRepository
        )
    }

    /**
     * The V3 service comes from RetrofitClientProvider, while the V2 service below goes through
     * RetrofitProviderAdapter, so the two API versions are created by different providers.
     */
    private fun provideReportServiceV3(): APIReportService =
        RetrofitClientProvider.provide(ApiVersion.V3).create(APIReportService::class.java)

    private fun provideReportServiceV2(): APIReportService {
        // A new adapter is requested from the factory on every call to this function.
        val retrofitProvider = RetrofitProviderAdapter.Factory.create()

        return retrofitProvider.provide(ApiVersion.V2).create(APIReportService::class.java)
    }

    /**
     * The fetcher and its ReportDeleter are given the same reportsDao instance, so fetched and
     * deleted reports go through one DAO.
     */
    fun provideReportFetcher(context: Context): ReportFetcher {
        val reportsDao = LorviriaDatabase.getInstance(context).reportsDao()

        return ReportFetcher(
            apiService = provideReportServiceV3(),
            reportDao = reportsDao,
            reportDeleter = ReportDeleter(reportDao = reportsDao),
            analytics = FetchedReportsAnalytics(context),
            crashTracker = CrashReporter
        )
    }
}
