/*
 * Unregisters this device from push notifications. It picks Huawei or Firebase as the provider,
 * fetches the current token, deletes it through the matching SDK, and only after a successful
 * delete asks the notification API to drop that token for the user and device. Failures at each
 * stage go to the crash reporter. The optional completion callback is invoked at the end of both
 * the failure and success paths.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.data.network.apis.notifications.NotificationAPI
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.UnregisterPushmException
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.GetPushNotificationsToken
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.GetPushNotificationsTokenFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.aaid.HmsInstanceId
import app.crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class UnregisterPushNotificationService(
    private val firebaseMessaging: FirebaseMessaging,
    private val hmsInstanceId: HmsInstanceId,
    private val crashTracker: CrashReporter,
    private val getPushNotificationsToken: GetPushNotificationsToken,
    private val mustUseHuaweiServices: MustUseHuaweiServices
) {
    /**
     * Builds the default collaborators from the context, so callers need to supply nothing else.
     */
    constructor(context: Context) : this(
        FirebaseMessaging.getInstance(),
        HmsInstanceId.getInstance(context),
        CrashReporter,
        GetPushNotificationsTokenFactory.create(context),
        MustUseHuaweiServices(context)
    )

    /**
     * Generates a Java overload without the callback, so Java callers can omit it.
     */
    @JvmOverloads
    fun unregister(
        params: UnregisterPushNotificationsParams,
        onCompleted: (() -> Unit)? = null
    ) {
        // The provider is resolved before the token fetch, so the failure report below can name it
        // even when no token arrives.
        val provider = if (mustUseHuaweiServices.invoke()) {
            PushNotificationsProvider.HMS
        } else {
            PushNotificationsProvider.FCM
        }

        // The token is read before any deletion, so the later server call still has its value
        // after the SDK has removed it.
        getPushNotificationsToken { result ->
            when (result) {
                is Result.Success -> {
                    val pushNotificationsTokenData = PushNotificationsTokenData(
                        provider = provider,
                        token = result.value
                    )
                    Timber.d("Deleting token using SDK")
                    unregisterDeleteToken(params, onCompleted, pushNotificationsTokenData)
                }
                is Result.Failure -> {
                    // If the token fetch fails, nothing is deleted and the server is not called.
                    // The report carries only the user id, with the token and jwt left null.
                    crashTracker.logThrowable(
                        UnregisterPushmException(
                            userId = params.userId,
                            token = null,
                            jwt = null,
                            errorMessage = "Error unregistering token. ${result.throwable.message} | Provider: ${provider.value}"
                        )
                    )
                    // The completion callback still fires here, so callers waiting on it are
                    // released on the failure path too.
                    onCompleted?.invoke()
                }
            }
        }
    }

    private fun unregisterDeleteToken(
        params: UnregisterPushNotificationsParams,
        onCompleted: (() -> Unit)?,
        pushNotificationsTokenData: PushNotificationsTokenData
    ) {
        when (pushNotificationsTokenData.provider) {
            PushNotificationsProvider.FCM -> {
                deleteGoogleToken {
                    onDeletedToken(it, params, pushNotificationsTokenData)
                    // This runs after onDeletedToken returns, whether or not the delete succeeded.
                    onCompleted?.invoke()
                }
            }
            PushNotificationsProvider.HMS -> {
                deleteHuaweiToken {
                    onDeletedToken(it, params, pushNotificationsTokenData)
                    onCompleted?.invoke()
                }
            }
        }
    }

    private fun deleteHuaweiToken(onDeleted: (Result<Unit>) -> Unit) {
        // The delete runs on the IO dispatcher, and onDeleted is called from that background
        // thread rather than the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                hmsInstanceId.deleteToken("YOUR_HUAWEI_APP_ID", "HCM")
                Timber.d("HMS Token deleted")
                onDeleted(Result.Success(Unit))
            } catch (exception: Throwable) {
                Timber.e("Delete HMS token failed | $exception")
                onDeleted(Result.Failure(exception))
            }
        }
    }

    private fun deleteGoogleToken(onDeleted: (Result<Unit>) -> Unit) {
        // Exactly one of the two listeners fires, depending on how the deletion task ends.
        firebaseMessaging.deleteToken()
            .addOnSuccessListener {
                Timber.d("FCM Token deleted")
                onDeleted(Result.Success(Unit))
            }.addOnFailureListener { error ->
                Timber.e("Delete FCM token failed")
                onDeleted(Result.Failure(error))
            }
    }

    private fun unregisterPushNotification(
        params: UnregisterPushNotificationsParams,
        pushNotificationsTokenData: PushNotificationsTokenData
    ) {
        NotificationAPI.unregisterPushNotification(
            userId = params.userId,
            token = pushNotificationsTokenData.token,
            proto = pushNotificationsTokenData.providerValue,
            deviceId = params.deviceId
        )
    }

    /**
     * A failed delete is only logged; the server unregistration happens only after a successful
     * SDK delete.
     */
    internal fun onDeletedToken(
        result: Result<Unit>,
        params: UnregisterPushNotificationsParams,
        pushNotificationsTokenData: PushNotificationsTokenData
    ) {
        when (result) {
            is Result.Failure -> crashTracker.logThrowable(result.throwable)
            is Result.Success -> unregisterPushNotification(params, pushNotificationsTokenData)
        }
    }
}
