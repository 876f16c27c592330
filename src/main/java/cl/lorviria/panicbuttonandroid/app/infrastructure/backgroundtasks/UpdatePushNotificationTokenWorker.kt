/*
 * Runs a background job that reads the current push notification token, tags it with a provider,
 * and passes it to the update handler, marked as coming from the background task. The companion
 * object schedules this worker as unique periodic work that needs a connected network.
 * enqueuePeriodicWorkByConfig first refreshes remote config when the source is not static, then
 * reads a flag. The flag decides whether that schedule is kept or cancelled.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.backgroundtasks

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationsProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationsTokenData
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UpdatePushNotificationsTokenHandler
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UpdatePushNotificationsTokenHandlerFactory
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.GetPushNotificationsToken
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.GetPushNotificationsTokenFactory
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.UpdatePushNotificationsToken
import app.remoteconfig.RemoteConfigHelper
import result.Result as OperationResult
import timber.log.Timber

class UpdatePushNotificationTokenWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Lazy, so the handler is created only when a token was read successfully and update() is
     * reached.
     */
    private val updatePushNotificationHandler: UpdatePushNotificationsTokenHandler by lazy {
        UpdatePushNotificationsTokenHandlerFactory.create(context = context)
    }


    private val getPushNotificationToken: GetPushNotificationsToken by lazy {
        GetPushNotificationsTokenFactory.create(context = context)
    }

    private val mustUseHuaweiServices: MustUseHuaweiServices by lazy {
        MustUseHuaweiServices(context)
    }

    override suspend fun doWork(): ListenableWorker.Result {
        Timber.d("Work started")
        // A failed read returns Result.failure(). For periodic work, WorkManager still runs the
        // next period, so a failure does not stop the schedule.
        return when (val result = getPushNotificationToken.invoke()) {
            is OperationResult.Failure -> {
                Timber.e("Get push notification token error: ${result.throwable}")
                Result.failure()
            }

            is OperationResult.Success -> {
                val data = PushNotificationsTokenData(getNotificationProvider(), result.value)
                // Result.success() is returned once update() returns. Its outcome does not change
                // the worker result.
                updatePushNotificationHandler.update(UpdatePushNotificationsToken.Source.BackgroundTask, data)
                Result.success()
            }
        }
    }

    private fun getNotificationProvider(): PushNotificationsProvider {
        // HMS is chosen when mustUseHuaweiServices() returns true, and FCM otherwise.
        if (mustUseHuaweiServices()) return PushNotificationsProvider.HMS
        return PushNotificationsProvider.FCM
    }

    companion object {
        /**
         * Serves as both the unique work name and the tag, so cancelUniqueWork(TAG) matches what
         * enqueueUniquePeriodicWork(TAG, ...) created.
         */
        const val TAG =
            "infrastructure.push_notifications.update_token_worker_tag"

        fun enqueuePeriodicWork(context: Context) {
            // Destructures the pair from the config, giving interval = 7 and unit = DAYS.
            val (interval, unit) = UpdateNotificationTokenConfig.repeatInterval()
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = PeriodicWorkRequest.Builder(
                UpdatePushNotificationTokenWorker::class.java,
                interval,
                unit
            )
                .setConstraints(constraints)
                .addTag(TAG)
                .build()
            // KEEP leaves an already scheduled work with this name untouched and drops the new
            // request. Calling this again does not restart the seven-day timer.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                TAG, ExistingPeriodicWorkPolicy.KEEP, request
            )
        }

        fun enqueuePeriodicWorkByConfig(context: Context) {
            // The fetch runs only when the config is not a static source, so the flag read below
            // can reflect remote values.
            if (!RemoteConfigHelper.isStaticSource()) {
                RemoteConfigHelper.fetch(context, false)
            }

            // When the flag is false, the unique work named TAG is cancelled. Cancelling when
            // nothing was scheduled has no effect.
            if (RemoteConfigHelper.getBoolean("is_update_push_notifications_token_task_enabled")) {
                Timber.d("Invoking enqueuePeriodicWork()")
                enqueuePeriodicWork(context)
            } else {
                WorkManager.getInstance(context).cancelUniqueWork(TAG)
                Timber.d("Trying to cancel work")
            }
        }
    }
}
