/*
 * Turns the callback-based LoginAPI calls into suspend functions. Each call suspends, hands
 * LoginAPI a new CallbackAdapter tied to its continuation, and then resumes with the response or
 * throws. Failures reach the caller as exceptions, so callers handle them with try/catch rather
 * than by inspecting the response.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import cl.lorviria.panicbuttonandroid.app.bl.api.LoginAPI
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SignInApiServiceAdapter {
    /**
     * One adapter per call, bound to that call's continuation; reusing it across calls would
     * resume the wrong coroutine.
     */
    private fun buildCallbackAdapterFor(
        continuation: CancellableContinuation<DefaultResponse>,
    ): CallbackAdapter<DefaultResponse> = object : CallbackAdapter<DefaultResponse>() {
        // The HTTP error's message is kept, but no cause is attached.
        override fun onError(error: HttpError) {
            continuation.resumeWithException(
                AppSignInException(error.message)
            )
        }

        override fun onSuccess(response: DefaultResponse?) {
            // A null body and a body with isSuccessful() false both fail with the default message,
            // so the caller cannot tell them apart.
            if (response != null && response.isSuccessful()) continuation.resume(response)
            else continuation.resumeWithException( AppSignInException() )
        }
    }

    suspend fun getSignInStatusWith(token: String): DefaultResponse {
        return suspendCancellableCoroutine { continuation ->
            try {
                LoginAPI.getLoginStatus(
                    token,
                    buildCallbackAdapterFor(continuation),
                )
            } catch (e: Exception) {
                // Exceptions thrown while starting the request reach the caller unwrapped, not as
                // AppSignInException.
                continuation.resumeWithException(e)
            }
        }
    }

    suspend fun signInWith(email: String): DefaultResponse {
        return suspendCancellableCoroutine { continuation ->
            try {
                LoginAPI.emailLogin(
                    email,
                    buildCallbackAdapterFor(continuation),
                )
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

}
