/*
 * Wraps the notification endpoints: unregistering a push token, deleting or fetching a user's
 * notifications, and marking one as seen. Each method builds a service proxy from a Retrofit
 * singleton, with RetrofitSingleton for unregistering and RetrofitSingletonV3 for the rest. Four
 * methods enqueue their call and return at once: three only log or report the outcome, while
 * getNotifications hands it to the caller's callback. markAsSeenAsync instead suspends and returns
 * the response.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.notifications

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.NotificationResponse
import cl.lorviria.panicbuttonandroid.app.data.network.services.APINotificationService
import cl.lorviria.panicbuttonandroid.app.data.network.services.APINotificationsServiceV3
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.UnregisterPushmException
import app.core.DeviceUtils
import app.crash.CrashReporter
import retrofit2.Call
import timber.log.Timber
import app.util.Logger2

object NotificationAPI {
    private val TAG = NotificationAPI::class.java.simpleName

    @JvmStatic
    fun unregisterPushNotification(
        userId: Int, token: String,
        proto: String,
        deviceId: String
    ) {
        val notificationsService = RetrofitSingleton.getRetrofit().create(
            APINotificationService::class.java
        )

        // The device language fills the lang field of the request.
        val language: String = DeviceUtils.getLanguageCode()

        val requestBody = UnregisterPushNotificationRequestBody(
            userId,
            deviceId, token, language, "unregister", proto
        )

        val call = notificationsService.unregisterPushNotification(requestBody)

        // Runs asynchronously; on error, the user, token, protocol and error message are wrapped
        // in UnregisterPushmException and sent to the crash reporter.
        call.enqueue(object : CallbackAdapter<DefaultResponse>() {
            override fun onError(error: HttpError) {
                CrashReporter.logThrowable(
                    UnregisterPushmException(
                        userId,
                        token,
                        proto,
                        error.message
                    )
                )
            }

            override fun onSuccess(body: DefaultResponse) {
                Timber.e("Push notification token unregistered.")
            }
        })
    }

    /**
     * Asks the V3 API to delete all of the user's notifications; the result is only logged, so
     * callers get no failure signal.
     */
    fun deleteAllNotifications(userId: Int) {
        val notificationsService =
            RetrofitSingletonV3.getRetrofit().create(APINotificationsServiceV3::class.java)
        val call: Call<DefaultResponse> = notificationsService.deleteAllNotifications(userId)
        call.enqueue(object : CallbackAdapter<DefaultResponse>() {
            override fun onError(error: HttpError) {
                Logger2.log(TAG, "Delete notifications error")
            }

            override fun onSuccess(body: DefaultResponse) {
                Logger2.log(TAG, "Delete notifications success")
            }
        })
    }

    /**
     * The caller's callback receives success or error; timeStamp may be null and is forwarded as
     * is.
     */
    fun getNotifications(
        userId: Int,
        languageCode: Int,
        timeStamp: String?,
        callback: CallbackAdapter<NotificationResponse>
    ) {
        val notificationsServiceV3 =
            RetrofitSingletonV3.getRetrofit().create(APINotificationsServiceV3::class.java)

        val call = notificationsServiceV3.getNotifications(userId, languageCode, timeStamp)
        call.enqueue(callback)
    }

    /**
     * Callback variant of marking a notification as seen; the outcome is only logged together with
     * the UUID.
     */
    fun markAsSeen(notificationUuid: String) {
        val notificationsServiceV3 =
            RetrofitSingletonV3.getRetrofit().create(APINotificationsServiceV3::class.java)

        val call: Call<DefaultResponse> = notificationsServiceV3.markAsSeen(notificationUuid)
        call.enqueue(object : CallbackAdapter<DefaultResponse>() {
            override fun onError(error: HttpError) {
                Logger2.logError(TAG, "Mark as seen notification " + notificationUuid + ". Error")
            }

            override fun onSuccess(body: DefaultResponse) {
                Logger2.log(TAG, "Mark as seen notification: " + notificationUuid + ". Success")
            }
        })
    }

    /**
     * Suspending variant: a failed call surfaces as an exception in the caller instead of being
     * logged.
     */
    suspend fun markAsSeenAsync(notificationUuid: String): DefaultResponse {
        val notificationsServiceV3 =
            RetrofitSingletonV3.getRetrofit().create(APINotificationsServiceV3::class.java)

        return notificationsServiceV3.markAsSeenAsync(notificationUuid)
    }
}
