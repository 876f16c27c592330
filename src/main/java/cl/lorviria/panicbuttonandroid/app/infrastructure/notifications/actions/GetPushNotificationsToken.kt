/*
 * Fetches the current push token from HMS or Firebase and reports it as a Result<String>. Each
 * provider path turns an empty token into the NullPointerException failure from
 * buildNullTokenResult. The callback invoke and the suspend invoke share these paths, and the
 * suspend form waits for the single callback.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions

import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.hms.HmsNotificationsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.Result

/**
 * Gets the push notifications token from Huawei's solution (Hms)
 * when Huawei services must be used, otherwise from Firebase
 */
class GetPushNotificationsToken internal constructor(
        private val mustUseHuaweiServices: MustUseHuaweiServices,
        private val firebaseMessaging: com.google.firebase.messaging.FirebaseMessaging,
        private val hmsNotificationsUtils: HmsNotificationsUtils
    ) {

    /**
     * The Task listeners deliver the outcome asynchronously. Exactly one of them fires when the
     * task succeeds or fails.
     */
    private fun getFirebaseToken(onResult: (Result<String>) -> Unit) {

        firebaseMessaging.token
            .addOnSuccessListener { fcmToken ->
                if (fcmToken.isEmpty()) onResult(
                    buildNullTokenResult()
                ) else onResult(Result.Success(fcmToken))
            }
            .addOnFailureListener { error ->
                onResult(Result.Failure(error))
            }

    }

    private fun getHuaweiToken(onResult: (Result<String>) -> Unit) {
        // getCurrentToken runs in a new Main-dispatcher coroutine, so onResult is invoked on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result =
                hmsNotificationsUtils.getCurrentToken()) {
                is Result.Failure -> onResult(result)
                is Result.Success -> if (result.value.isEmpty()) onResult(
                    buildNullTokenResult()
                )
                else onResult(result)
            }
        }
    }

    internal fun buildNullTokenResult() =
        Result.Failure(NullPointerException("Invalid token (null or empty)"))

    operator fun invoke(onResult: (Result<String>) -> Unit) {
        if (mustUseHuaweiServices()) {
            getHuaweiToken(onResult)
        } else {
            getFirebaseToken(onResult)
        }
    }

    /**
     * Suspends until the chosen provider reports its result, then resumes once with that value.
     */
    suspend operator fun invoke(): Result<String> = suspendCoroutine { continuation ->
        if (mustUseHuaweiServices()) {
            getHuaweiToken { continuation.resume(it) }
        } else {
            getFirebaseToken { continuation.resume(it) }
        }
    }

}
