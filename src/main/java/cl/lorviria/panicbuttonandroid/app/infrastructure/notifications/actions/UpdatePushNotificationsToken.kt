/*
 * Decides whether a push notification token must be sent to the backend for a user, sends it if
 * so, and reports the outcome through a callback. The caller picks a Source, and the Source
 * selects the check. Home compares against a token the caller passes in, while PushService and
 * BackgroundTask compare against the token stored in preferences. When no send is due, the token
 * is stored locally only if preferences hold none yet. After a successful send, the stored token
 * is overwritten with the one that was sent.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions

import cl.lorviria.panicbuttonandroid.app.bl.api.UserAPI
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.data.preferences.PushNotificationsPreferences
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationsTokenData
import app.crash.CrashReporter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result
import timber.log.Timber

class UpdatePushNotificationsToken(
    private val userApi: UserAPI,
    private val notificationsPreferences: PushNotificationsPreferences,
    private val crashTracker: CrashReporter
) {

    /**
     * Caller context that selects which comparison invoke runs; getName gives a string label for
     * each case.
     */
    sealed class Source {
        data class Home(val tokenToCompare: String?) : Source()
        object PushService : Source()
        object BackgroundTask : Source()

        fun getName() = when (this) {
            is Home -> "home"
            PushService -> "push_service"
            BackgroundTask -> "background_task"
        }
    }

    companion object {
        /**
         * Marks a missing user; every source rejects it before any token comparison, so no send
         * happens.
         */
        private const val INVALID_USER_ID = -1
    }

    /**
     * Uses the same rule as the push service path, comparing the new token against the stored one.
     */
    private fun isValidForBackgroundTask(userId: Int, data: PushNotificationsTokenData) =
        isValidForPushService(userId, data)

    /**
     * Unlike the other sources, an invalid user id is also logged to the crash reporter here. The
     * token is compared with the caller's value instead of preferences.
     */
    private fun isValidForHome(userId: Int, tokenToCompare: String?, data: PushNotificationsTokenData): Boolean {
        if (userId == INVALID_USER_ID) {
            CrashReporter.logException(IllegalArgumentException("Invalid userId | provider: ${data.provider.value}"))
            return false
        }

        val needToUpdateNotificationsToken = needToUpdateNotificationsToken(tokenToCompare, data.token)
        if (!needToUpdateNotificationsToken) {
            Timber.d("Home: No need to update token | tokenToCompare: $tokenToCompare | remoteToken: ${data.token}")
        }
        return needToUpdateNotificationsToken
    }

    private fun isValidForPushService(userId: Int, data: PushNotificationsTokenData): Boolean {
        if (userId == INVALID_USER_ID) {
            return false
        }
        val needToUpdateNotificationsToken = needToUpdateNotificationsToken(notificationsPreferences.getCurrentToken(), data.token)
        if (!needToUpdateNotificationsToken) {
            Timber.d("Push service: No need to update token")
        }
        return needToUpdateNotificationsToken
    }

    /**
     * A null or empty remote token never triggers a send. Otherwise a missing current token, or
     * any difference, does: current "a" with remote "b" gives true, and "a" with "a" gives false.
     */
    private fun needToUpdateNotificationsToken(currentToken: String?, remoteToken: String?): Boolean {
        if (remoteToken.isNullOrEmpty()) return false

        return when {
            currentToken == null -> true
            else -> currentToken != remoteToken
        }
    }

    private fun saveTokenLocally(token: String) {
        notificationsPreferences.saveToken(token)
    }

    /**
     * Writes only a non-empty token, and only when preferences hold none, so an existing stored
     * value is never replaced here.
     */
    private fun saveTokenPreferenceIfNotExists(remoteToken: String) {
        if (remoteToken.isEmpty()) {
            Timber.d("Token is empty, cannot be saved locally")
            return
        }

        if (notificationsPreferences.hasTokenValue()) {
            Timber.d("Local token already has a value, does not need to be updated")
            return
        }
        Timber.d("Saving token locally because the pref entry is null but the new token is valid {$remoteToken}")
        saveTokenLocally(remoteToken)
    }

    /**
     * Turns the callback-based API call into a suspend function; the coroutine resumes with
     * Failure carrying the HTTP error message, or with Success.
     */
    private suspend fun sendPushNotificationsTokenToBackend(
        userId: Int,
        data: PushNotificationsTokenData
    ): Result<Unit> = suspendCoroutine { continuation ->
        userApi.sendPushNotificationsToken(
            userId,
            data.providerValue,
            data.token,
            object : CallbackAdapter<DefaultResponse>() {
                override fun onError(error: HttpError) {
                    continuation.resume(Result.Failure(Throwable(error.message)))
                }

                override fun onSuccess(body: DefaultResponse) {
                    continuation.resume(Result.Success(Unit))
                }
            }
        )
    }

    /**
     * The callback is invoked exactly once per call, whether the send is skipped, fails or
     * succeeds.
     */
    suspend operator fun invoke(
        userId: Int,
        source: Source,
        data: PushNotificationsTokenData,
        callback: (Result<UpdatePushTokenSuccessResult>) -> Unit
    ) {

        val isValid = when (source) {
            is Source.Home -> isValidForHome(userId, source.tokenToCompare, data)
            Source.PushService -> isValidForPushService(userId, data)
            Source.BackgroundTask -> isValidForBackgroundTask(userId, data)
        }

        if (!isValid) {
            // Seeded only when no send is due. Seeding before a send that then fails would make the
            // push service and background task comparisons see equal tokens and skip the resend.
            saveTokenPreferenceIfNotExists(data.token)
            // A skipped update is still reported as success, and callers tell it apart by
            // NOT_NECESSARY.
            callback(Result.Success(UpdatePushTokenSuccessResult.NOT_NECESSARY))
            return
        }

        Timber.d("Updating ${data.provider.value} token... ${data.token}")

        // Only the network call runs on the IO dispatcher; the result is handled back on the
        // caller's context.
        val result = withContext(Dispatchers.IO) {
            sendPushNotificationsTokenToBackend(userId, data)
        }

        when (result) {
            is Result.Failure -> {
                Timber.e(result.throwable)
                // Nothing is saved on failure, so for the push service and background task sources
                // the next check still finds a send due.
                callback(Result.Failure(result.throwable))
            }
            is Result.Success -> {
                Timber.d("Push notification token updated. Proto: ${data.provider.value}, Token: ${data.token}")
                // The token is stored only after the backend accepted it, so later comparisons see
                // it as already sent.
                saveTokenLocally(data.token)
                callback(Result.Success(UpdatePushTokenSuccessResult.UPDATED))
            }
        }
    }
}
