/*
 * Runs as a WorkManager coroutine job that uploads the media of offline reports that are still
 * pending. It first tries to move itself to the foreground with a notification that can cancel it.
 * Then it loads the pending items and syncs each one in turn. The outcomes become WorkManager
 * results: success when nothing is pending or every item syncs, retry if any item fails, and
 * failure if the list cannot be loaded. Its collaborators come from the dependencies provider on
 * first access.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications.SyncOfflineReportsNotificationData
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications.toMediaNotificationInputData
import cl.lorviria.shared.infrastructure.providers.media.upload.toMediaForegroundNotificationConfig
import result.Result
import result.containsFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SyncOfflineReportMediaWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * The provider runs on first use, not at construction, and the four fields below all read from
     * this one instance.
     */
    private val dependencies by lazy {
        SyncOfflineReportMediaWorkerDependenciesProvider.provide(context)
    }
    private val crashTracker by lazy { dependencies.crashTracker }
    private val getPendingOfflineReportMediaItems by lazy { dependencies.getPendingOfflineReportMediaItems }
    private val notificationBuilder by lazy { dependencies.notificationBuilder }
    private val syncOfflineReportMediaItem by lazy { dependencies.syncOfflineReportMediaItem }

    /**
     * The notification carries a cancel intent for this worker's id, so tapping it cancels the
     * work; the fixed notification id makes every run reuse the same slot.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        val workerOperations = WorkManager.getInstance(context)
        val cancelPendingIntent = workerOperations.createCancelPendingIntent(id)
        val notificationConfig = SyncOfflineReportsNotificationData()
            .toMediaNotificationInputData()
            .toMediaForegroundNotificationConfig(cancelPendingIntent)
        val notification = notificationBuilder.build(notificationConfig)

        return ForegroundInfo(SyncOfflineReportsNotificationData.DEFAULT_NOTIFICATION_ID, notification)
    }

    /**
     * Errors from setForeground are logged and swallowed, so the sync still runs in the background
     * if the foreground promotion is refused.
     */
    private suspend fun setupForeground() {
        try {
            setForeground(createForegroundInfo())
        } catch (e: Exception) {
            crashTracker.logException(e)
        }
    }

    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        setupForeground()

        val mediaItemsResult = getPendingOfflineReportMediaItems()
        when (mediaItemsResult) {
            is result.Result.Success -> {
                val mediaItems = mediaItemsResult.value
                Timber.d("Media items to sync: ${mediaItems.size}")

                if (mediaItems.isEmpty()) {
                    Timber.d("No pending media items to sync")
                    return@withContext ListenableWorker.Result.success()
                }

                // Items sync one after another, and map collects every result, so each item is
                // attempted even after an earlier one fails.
                val results = mediaItems.map { offlineReportMediaItem ->
                    syncOfflineReportMediaItem(
                        mediaItem = offlineReportMediaItem
                    ).also { result ->
                        Timber.d("Synced media item result: $result")
                    }
                }

                // One failed item makes the whole run retry, and the next run reads the pending
                // list again; for example, 3 items with 1 failure gives retry().
                return@withContext when {
                    results.containsFailure() -> ListenableWorker.Result.retry()
                    else -> ListenableWorker.Result.success()
                }
            }
            is result.Result.Failure -> {
                // If the pending list cannot be read, the run ends with failure(), which
                // WorkManager does not retry.
                crashTracker.logThrowable(mediaItemsResult.throwable)
                return@withContext ListenableWorker.Result.failure()
            }
        }
    }
}
