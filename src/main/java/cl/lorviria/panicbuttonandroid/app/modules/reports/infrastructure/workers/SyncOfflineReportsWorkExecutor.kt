/*
 * Queues offline report sync with WorkManager under a single unique work name. Both requests wait
 * for a connected network before they run.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SyncOfflineReportsWorkExecutor(
    private val context: Context,
) {

    private fun buildReportsWorkRequest(): OneTimeWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        return OneTimeWorkRequestBuilder<SyncOfflineReportsWorker>()
            .addTag(REPORTS_WORKER_TAG)
            .setConstraints(constraints)
            .build()
    }

    private fun buildSyncMediaWorkRequest(): OneTimeWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        return OneTimeWorkRequestBuilder<SyncOfflineReportMediaWorker>()
            .addTag(MEDIA_WORKER_TAG)
            .setConstraints(constraints)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .build()
    }

    /**
     * When true, REPLACE cancels any unfinished work under the name and starts a chain in which
     * the media worker runs only after the reports worker succeeds.
     */
    fun enqueueWork(triggerImmediately: Boolean) {
        if (triggerImmediately) {
            WorkManager.getInstance(context).beginUniqueWork(
                REPORTS_WORKER_TAG,
                ExistingWorkPolicy.REPLACE,
                buildReportsWorkRequest()
            ).then(buildSyncMediaWorkRequest())
                .enqueue()
        } else {
            // When false, KEEP leaves any unfinished work under the name in place, and only the
            // reports worker is queued, with no media step.
            WorkManager.getInstance(context).enqueueUniqueWork(
                REPORTS_WORKER_TAG,
                ExistingWorkPolicy.KEEP,
                buildReportsWorkRequest()
            )
        }

        Timber.d("SyncOfflineReportsWorker enqueued")
    }

    companion object {
        /**
         * This constant is also the unique work name in both branches, so an immediate trigger
         * replaces a pending work chain and a deferred one defers to it.
         */
        const val REPORTS_WORKER_TAG = "sync_offline_reports_worker"
        const val MEDIA_WORKER_TAG = "sync_offline_reports_media_worker"
    }
}
