/*
 * A WorkManager job that shows a locally built weekly reminder notification. Each run requests a
 * remote config fetch, then returns success without showing anything when the reminder flag is off
 * or no user is stored; otherwise it builds a NewsfeedPushNotification from a random title and
 * body pair and passes it to the same handler class the push listener services use. The handler,
 * Huawei check and auth store are lazy, so runs that exit early never create them.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.localnotifications

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.NewsfeedPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationDataParser
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationHandlerImpl
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.PushNotificationHandler
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import app.crash.CrashReporter
import app.remoteconfig.RemoteConfigHelper
import timber.log.Timber

class ShowLocalPushNotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private val pushNotificationHandler: PushNotificationHandler by lazy {
        PushNotificationHandlerImpl(
            context = context,
            pushNotificationDataParser = PushNotificationDataParser(context)
        )
    }

    private val mustUseHuaweiServices: MustUseHuaweiServices by lazy {
        MustUseHuaweiServices(context)
    }

    private val authenticationStoreAdapter: AuthenticationStoreAdapter by lazy {
        AuthenticationStoreAdapterImpl()
    }

    /**
     * A disabled flag or a logged-out user counts as success rather than failure, so the run ends
     * normally; only an exception while building or handling the notification is reported to
     * CrashReporter and returns failure.
     */
    override fun doWork(): Result {
        Timber.d("Trying to show local push notification")
        RemoteConfigHelper.fetch(context, false)
        return when {
            !isWeeklyReminderEnabled() -> {
                Timber.d("Weekly reminder disabled")
                Result.success()
            }

            !isUserLogged() -> {
                Timber.d("User isn't logged")
                Result.success()
            }

            else -> {
                try {
                    val notification = buildPushNotification()
                    pushNotificationHandler.handle(notification)
                    Result.success()
                } catch (e: Throwable) {
                    CrashReporter.logThrowable(e)
                    Result.failure()
                }
            }
        }
    }

    private fun isWeeklyReminderEnabled() =
        RemoteConfigHelper.getBoolean("is_weekly_reminder_enabled")

    private fun isUserLogged(): Boolean {
        // A stored user id of -1 means no one is logged in; any other value, including 0, counts
        // as logged in.
        return authenticationStoreAdapter.getUserId() != USER_ID_NOT_LOGGED_IN
    }

    private fun buildPushNotification(): PushNotification {
        val (title, message) = getNotificationTitleAndMessage()
        // The first argument is null and the last is a fixed label; the provider type is Huawei
        // when mustUseHuaweiServices() returns true, otherwise Google.
        return NewsfeedPushNotification(
            null,
            title,
            message,
            NotificationType.NEWSFEED.rawValue,
            if (mustUseHuaweiServices()) NotificationProviderType.Huawei else NotificationProviderType.Google,
            "local push notification",
        )
    }

    private fun getNotificationTitleAndMessage(): Pair<String, String> {
        // The ids are resolved with the worker's context, so the text follows that context's
        // current locale.
        val (titleId, bodyId) = LocalPushNotificationContentProvider.getRandomContent()
        val title = context.getString(titleId)
        val body = context.getString(bodyId)
        return title to body
    }

    companion object {
        const val TAG = "show_local_push_notification"
        const val USER_ID_NOT_LOGGED_IN = -1
    }
}
