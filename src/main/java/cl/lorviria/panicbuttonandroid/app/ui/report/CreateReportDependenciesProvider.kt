/*
 * Builds a CreateReportPresenter for a given view by wiring its whole dependency graph by hand on
 * each call. One report admin repository, obtained with the application context, is handed to the
 * legacy report use cases, offline report saving, the offline sync launcher and media item saving,
 * so all of them share that instance. Image saving is layered: a super resolution step and an
 * image compressor feed DefaultImageOptimizer, which OptimizeReportImagesToSave wraps and
 * SaveOfflineReportMediaItems uses. Objects constructed directly here are created anew on every
 * call.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportCustomFormFields
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.ApplySuperResolutionToImage
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.DefaultImageOptimizer
import cl.lorviria.panicbuttonandroid.app.modules.reports.di.ReportsDataModuleProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.CreateLegacyReportRemotely
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.DeleteNoSyncedLegacyReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.DeleteOfflineReportsCompletelySynced
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.LaunchSyncOfflineReportsTask
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SaveLegacyReportLocally
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SaveOfflineReport
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SaveOfflineReportMediaItems
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.UpdateLegacyReportRemotely
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.OptimizeReportImagesToSave
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.SyncOfflineReportsWorkExecutor
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.media.compressor.ImageCompressorFactory
import app.geocode.GetAddressByLocationFactory
import infowindow.factory.InfoWindowViewsFactory
import app.networkstate.NetworkStateChecker
import app.media2.MediaGalleryHelper
import app.crash.CrashReporter
import app.clock.TimeProvider
import app.ids2.UuidGenerator
import superresolution.SuperResolver
import settings.ReportSettingsProvider

object CreateReportDependenciesProvider {

    @JvmStatic
    fun providePresenter(
        context: Context,
        view: CreateReportView,
        viewParams: CreateReportViewParams
    ): CreateReportPresenter {
        val reportsDataModuleProvider = ReportsDataModuleProvider
        // The application context is used instead of the given one, so the repository is not tied
        // to the lifetime of the caller's context.
        val reportAdminRepository =
            reportsDataModuleProvider.provideReportAdminRepository(context.applicationContext)
        val customFormFieldsRepository = RepositoryProvider.provideCustomFormFieldsRepository()

        val getReportCustomFormFields = GetReportCustomFormFields(customFormFieldsRepository)
        val mediaGalleryHelper = MediaGalleryHelper(context)
        val locationViewManager = LocationViewManagerFactory.create(context)
        val getAddressByLocation = GetAddressByLocationFactory.create(context)
        val infoWindowViewsFactory = InfoWindowViewsFactory()
        val networkStateChecker = NetworkStateChecker(context)

        // The four legacy report use cases below all wrap the same repository instance.
        val saveReportLocally = SaveLegacyReportLocally(reportAdminRepository)
        val updateReportRemotely = UpdateLegacyReportRemotely(reportAdminRepository)
        val createReportRemotely = CreateLegacyReportRemotely(reportAdminRepository)
        val deleteNoSyncedReports = DeleteNoSyncedLegacyReports(reportAdminRepository)
        val editSafeTagAction = UuidGenerator()
        val timeProvider = TimeProvider()
        // SaveOfflineReport receives the shared repository plus the UUID generator and the clock
        // built just above.
        val saveOfflineReport =
            SaveOfflineReport(reportAdminRepository, editSafeTagAction, timeProvider)
        // The session check is built with the application context and a new
        // AuthenticationStoreAdapterImpl.
        val isUserSessionValid = IsUserSessionValid(
            authStoreAdapter = AuthenticationStoreAdapterImpl(),
            context = context.applicationContext,
        )
        val deleteOfflineReportsCompletelySynced =
            DeleteOfflineReportsCompletelySynced(reportAdminRepository)
        val syncOfflineReportsWorkExecutor = SyncOfflineReportsWorkExecutor(context)
        // The sync launcher combines the session check, cleanup of fully synced offline reports
        // and the work executor, all over the shared repository, and gets the CrashReporter
        // singleton as its crash tracker.
        val launchSyncOfflineReportsTask = LaunchSyncOfflineReportsTask(
            isUserSessionValid = isUserSessionValid,
            deleteOfflineReportsCompletelySynced = deleteOfflineReportsCompletelySynced,
            syncOfflineReportsWorkExecutor = syncOfflineReportsWorkExecutor,
            reportAdminRepository = reportAdminRepository,
            crashTracker = CrashReporter.instance,
        )
        val superResolver = SuperResolver(context)
        // Super resolution receives the raw context and the same CrashReporter singleton as the
        // sync launcher.
        val applySuperResolutionToImage = ApplySuperResolutionToImage(
            superResolutionService = superResolver,
            crashTracker = CrashReporter.instance,
            context = context,
        )
        val imageCompressor = ImageCompressorFactory.create(context)
        // The optimizer chains super resolution and compression; OptimizeReportImagesToSave wraps
        // it before SaveOfflineReportMediaItems writes through the repository.
        val imageOptimizer = DefaultImageOptimizer(
            applySuperResolutionToImage = applySuperResolutionToImage,
            imageCompressor = imageCompressor,
        )
        val optimizeReportImagesToSave = OptimizeReportImagesToSave(imageOptimizer)
        val saveOfflineReportMediaItems =
            SaveOfflineReportMediaItems(
                optimizeReportImagesToSave = optimizeReportImagesToSave,
                reportAdminRepository = reportAdminRepository
            )
        val reportSettingsProvider = ReportSettingsProvider(context)
        val analytics = CreateReportAnalytics()

        // Arguments are passed by name: infoWindowViewsFactory fills getCurrentLanguage,
        // networkStateChecker fills isConnectedToInternet and reportSettingsProvider fills
        // connectApp, so those classes must satisfy these parameter types.
        return CreateReportPresenter(
            view = view,
            viewParams = viewParams,
            getReportCustomFormFields = getReportCustomFormFields,
            mediaGalleryHelper = mediaGalleryHelper,
            locationViewManager = locationViewManager,
            getCurrentLanguage = infoWindowViewsFactory,
            getAddressByLocation = getAddressByLocation,
            isConnectedToInternet = networkStateChecker,
            saveLegacyReportLocally = saveReportLocally,
            updateLegacyReportRemotely = updateReportRemotely,
            createLegacyReportRemotely = createReportRemotely,
            deleteNoSyncedLegacyReports = deleteNoSyncedReports,
            saveOfflineReport = saveOfflineReport,
            launchSyncOfflineReportsTask = launchSyncOfflineReportsTask,
            saveOfflineReportMediaItems = saveOfflineReportMediaItems,
            connectApp = reportSettingsProvider,
            createReportAnalytics = analytics,
        )
    }
}
