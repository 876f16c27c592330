/*
 * Runs a WorkManager job that uploads reports saved while offline, first promoting itself to a
 * foreground job with a notification that can cancel it. Its collaborators come from
 * SyncOfflineReportsWorkerDependenciesProvider, and the sync use case is given the same IO
 * dispatcher that doWork runs on. The use case's result decides the outcome: success when nothing
 * is pending or every report synced, retry when any report failed, and failure carrying an error
 * message for an unexpected error.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncOfflineReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.anyError
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications.SyncOfflineReportsNotificationData
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications.toWorkerNotificationConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

public class SyncOfflineReportsWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Created lazily and shared with the use case, so both the worker body and the sync run on the
     * IO dispatcher.
     */
    private val workDispatcher by lazy { Dispatchers.IO }
    private val notificationBuilder by lazy {
        SyncOfflineReportsWorkerDependenciesProvider.provideNotificationBuilder(context)
    }
    private val syncOfflineReports by lazy {
        SyncOfflineReportsWorkerDependenciesProvider.provideSyncOfflineReports(
            context = context,
            workDispatcher = workDispatcher
        )
    }
    /**
     * Unlike the lazy fields, this is fetched when the worker is constructed, so it is ready
     * before any exception needs logging.
     */
    private val crashTracker: CrashReporter =
        SyncOfflineReportsWorkerDependenciesProvider.provideCrashTracker()

    private fun createForegroundInfo(): ForegroundInfo {
        // The notification's cancel action targets this worker's own id, letting the user stop
        // this specific run.
        val intent = WorkManager.getInstance(context)
            .createCancelPendingIntent(id)

        val data = SyncOfflineReportsNotificationData().toWorkerNotificationConfig(intent)
        val notification = notificationBuilder.build(data)

        return ForegroundInfo(NOTIFICATION_ID, notification)
    }

    /**
     * A failure to go foreground is only logged, so the sync still runs in the background rather
     * than the whole job failing.
     */
    private suspend fun setupForeground() {
        try {
            val info = createForegroundInfo()
            setForeground(info)
        } catch (e: Exception) {
            crashTracker.logException(e)
        }
    }

    override suspend fun doWork(): Result = withContext(workDispatcher) {
        setupForeground()

        when (val result = syncOfflineReports()) {
            SyncOfflineReports.Result.NoPendingReports -> {
                Timber.d("No pending reports, worker completed successfully")
                Result.success()
            }

            is SyncOfflineReports.Result.SyncCompleted -> {
                // A partial failure makes WorkManager run the whole job again later, following its
                // backoff policy.
                if (result.anyError()) {
                    Timber.w("At least an error occurs syncing reports, trying to retry")
                    Result.retry()
                } else {
                    Timber.e("Worker completed successfully")
                    Result.success()
                }
            }

            is SyncOfflineReports.Result.UnknownError -> {
                Timber.w("Could not sync reports")
                crashTracker.logThrowable(result.error)
                // Falls back to a fixed message when the throwable has none, so the output data
                // always holds a string under RESULT_ERROR_KEY.
                val outputData = result.error.message ?: "Could not sync reports"
                val errorData = workDataOf(RESULT_ERROR_KEY to outputData)
                Result.failure(errorData)
            }
        }
    }

    public companion object {
        /**
         * Public so code observing the work can read the failure message from its output data.
         */
        const val RESULT_ERROR_KEY = "sync_offline_reports_worker_error"
        private const val NOTIFICATION_ID = 8888
    }
}
