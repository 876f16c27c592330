/*
 * Asks the login API for the login status tied to an auth token, turning the callback-based
 * LoginAPI.getLoginStatus into a suspending call. A valid DefaultResponse is mapped into Response:
 * its status string becomes a Status, and the token and user fields are read from its raw data. A
 * null or unsuccessful response, or an HTTP error, resumes the coroutine with an exception
 * instead, so callers must catch failures rather than inspect a result type.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.users

import cl.lorviria.panicbuttonandroid.app.bl.api.LoginAPI
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpErrorException
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class CheckLoginStatus {

    data class Response(
        val status: Status,
        val authToken: String?,
        val userId: String?,
        val userUuid: String?,
        val userEmail: String?,
    )

    suspend operator fun invoke(
        authToken: String
    ): Response = suspendCancellableCoroutine { continuation ->
        LoginAPI.getLoginStatus(
            authToken,
            object : CallbackAdapter<DefaultResponse>() {
                override fun onSuccess(response: DefaultResponse?) {
                    // A null body and one that reports itself unsuccessful are handled the same
                    // way, both reaching the caller as a NullPointerException.
                    if (response == null || !response.isSuccessful()) {
                        continuation.resumeWithException(NullPointerException("Invalid response"))
                        return
                    }

                    continuation.resume(response.toLoginStatusResponse())
                }

                override fun onError(error: HttpError) {
                    continuation.resumeWithException(HttpErrorException(error))
                }
            }
        )
    }

    private fun DefaultResponse.toLoginStatusResponse(): Response = Response(
        status = Status.fromRawValue(status),
        authToken = rawData.optString("access_token"),
        userId = rawData.optString("user_id"),
        userUuid = rawData.optString("user_uuid"),
        userEmail = rawData.optString("email")
    )

    enum class Status(val rawValue: String) {
        LOGIN_SUCCESS("login_success"),
        NEW_ACCOUNT("new_account"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Any string other than the two known raw values maps to UNKNOWN instead of throwing,
             * so an unexpected status from the server does not break parsing.
             */
            fun fromRawValue(rawValue: String): Status {
                return when (rawValue) {
                    LOGIN_SUCCESS.rawValue -> LOGIN_SUCCESS
                    NEW_ACCOUNT.rawValue -> NEW_ACCOUNT
                    else -> UNKNOWN
                }
            }
        }
    }

}
