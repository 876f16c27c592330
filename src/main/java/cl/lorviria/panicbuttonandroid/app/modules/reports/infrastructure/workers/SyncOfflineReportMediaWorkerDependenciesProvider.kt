/*
 * Wires the media sync worker's collaborators by hand from a Context. One report admin repository
 * is shared by the use case that lists pending media and the use case that syncs an item. The same
 * CrashReporter value serves as the crash tracker for both the worker and the uploader. Each call
 * to provide builds new use case objects.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers

import android.content.Context
import app.clock.TimeProvider
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.modules.reports.di.ReportsDataModuleProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetPendingOfflineReportMediaItems
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncOfflineReportMediaItem
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.UploadOfflineReportMediaItem
import cl.lorviria.shared.infrastructure.providers.media.upload.AwsMediaUploaderFactory
import cl.lorviria.shared.infrastructure.providers.media.upload.notifications.MediaNotificationBuilder
import cl.lorviria.shared.infrastructure.providers.media.upload.notifications.MediaNotificationBuilderFactory

internal object SyncOfflineReportMediaWorkerDependenciesProvider {
    fun provide(context: Context): Dependencies {
        val reportAdminRepository = ReportsDataModuleProvider.provideReportAdminRepository(context)
        // CrashReporter is used here as a value, not constructed, so the worker and the uploader
        // get the same reporter.
        val crashReporter = CrashReporter
        return Dependencies(
            notificationBuilder = MediaNotificationBuilderFactory.create(context),
            getPendingOfflineReportMediaItems = GetPendingOfflineReportMediaItems(
                reportAdminRepository = reportAdminRepository
            ),
            syncOfflineReportMediaItem = SyncOfflineReportMediaItem(
                reportAdminRepository = reportAdminRepository,
                uploadReportMediaItem = UploadOfflineReportMediaItem(
                    mediaUploader = AwsMediaUploaderFactory.create(),
                    crashTracker = crashReporter,
                    context = context,
                ),
                calculateNowInMillis = TimeProvider(),
            ),
            crashTracker = crashReporter,
        )
    }

    /**
     * Holds what the worker reads lazily; each field matches one of the worker's delegated
     * properties.
     */
    data class Dependencies(
        val notificationBuilder: MediaNotificationBuilder,
        val getPendingOfflineReportMediaItems: GetPendingOfflineReportMediaItems,
        val syncOfflineReportMediaItem: SyncOfflineReportMediaItem,
        val crashTracker: CrashReporter,
    )
}
