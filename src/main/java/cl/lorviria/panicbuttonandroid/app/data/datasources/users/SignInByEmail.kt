/*
 * Signs a user in by email and reports the outcome through one callback. A null or blank address
 * fails at once, and an address already in the verified list succeeds without any request. Any
 * other address gets a remote sign-in request, after which the status is polled on a timer until a
 * final status arrives. That status response is then turned into a user session. Remote calls run
 * on the IO dispatcher inside coroutines launched in the given scope.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import android.content.Context
import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicBoolean
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result
import timber.log.Timber

class SignInByEmail(
    private val context: Context,
    private val taskScope: CoroutineScope,
) {

    private val signInApiService by lazy { SignInApiServiceAdapter() }
    private var currentEmail: String? = null

    @VisibleForTesting internal val statusTimer by lazy { ValidationForTestingTimer() }

    /**
     * Converts the raw status string with fromRawValue and keeps the full response for building
     * the session later. Any exception, including one from the IO call, becomes a Failure instead
     * of propagating.
     */
    internal suspend fun getSignInStatusRemote(email: String): Result<SignInByEmailStatusModel> =
        try {
            val statusResponse = withContext(Dispatchers.IO) {
                signInApiService.getSignInStatusWith(email)
            }
            Timber.d("signInStatus response: ${statusResponse.status}")
            val model = SignInByEmailStatusModel(
                status = SignInByEmailStatus.fromRawValue(statusResponse.status),
                response = statusResponse
            )
            Result.Success(model)
        } catch (ex: Exception) {
            Result.Failure(ex)
        }

    /**
     * If reading the store fails, the list is treated as empty, so the flow falls back to remote
     * sign-in.
     */
    private fun getVerifiedEmails(): List<String> =
        try { AuthenticationStore.getVerifiedEmails(context) } catch (ex: Exception) { listOf() }

    private fun isEmailVerified(email: String): Boolean = getVerifiedEmails().contains(email)

    /**
     * The field is assigned before the store write, so it holds the email even when saving throws
     * and false is returned.
     */
    private fun setCurrentEmail(email: String): Boolean =
        try {
            currentEmail = email
            AuthenticationStore.saveEmail(context, email)
            true
        } catch (ex: Exception) {
            false
        }

    /**
     * A failed status gives false without creating a session. On success, the session is built
     * from the raw status response.
     */
    @VisibleForTesting
    internal fun setSessionWithStatusResult(statusResult: Result<SignInByEmailStatusModel>): Boolean =
        when(statusResult) {
            is Result.Failure -> false
            is Result.Success -> GenerateUserSession.invoke(statusResult.value.response, context)
            else -> throw NullPointerException("value")
        }

    private suspend fun signInRemote(email: String): Result<Unit> =
        try {
            val response = withContext(Dispatchers.IO) { signInApiService.signInWith(email) }
            Timber.d("signInRemote response: $response")
            Result.Success(Unit)
        } catch (ex: Exception) {
            Result.Failure(ex)
        }

    private fun waitForStatus(email: String, onCompleted: (Result<SignInByEmailStatusModel>) -> Unit) {
        // Polls on each timer tick while no request is pending. Only SUCCESS, NEW_ACCOUNT or a failed
        // request stops the timer, and the timer is stopped before onCompleted runs.
        val requestPending = AtomicBoolean(false)
        statusTimer.start {
            // compareAndSet allows only one status request at a time. Ticks that arrive while a
            // request is in flight return without doing anything.
            if (!requestPending.compareAndSet(false, true)) return@start
            taskScope.launch {
                when (val statusResult = getSignInStatusRemote(email)) {
                    is Result.Success -> {
                        val model = statusResult.value
                        when (model.status) {
                            SignInByEmailStatus.SUCCESS -> {
                                Timber.d("{SUCCESS} stopping timer")
                                statusTimer.stop()
                                onCompleted(Result.Success(model))
                            }
                            SignInByEmailStatus.NEW_ACCOUNT -> {
                                Timber.d("{NEW_ACCOUNT} stopping timer")
                                statusTimer.stop()
                                // NEW_ACCOUNT is reported as a failure whose message is the raw
                                // value "new_account".
                                onCompleted(Result.Failure(UnsupportedOperationException(model.status.rawValue)))
                            }
                            SignInByEmailStatus.UNKNOWN -> {
                                Timber.d("Unknown status, just wait for the next execution")
                                // Clearing the flag is what lets a later tick poll again. The
                                // final branches leave it set, so a tick that fires before stop
                                // takes effect sends no request.
                                requestPending.set(false)
                            }
                        }
                    }
                    is Result.Failure -> {
                        statusTimer.stop()
                        onCompleted(statusResult)
                    }
                }
            }
        }
    }

    operator fun invoke(email: String?, onCompleted: (Result<Unit>) -> Unit) {
        if (email == null || email.isNullOrBlank()) {
            onCompleted(Result.Failure(AppSignInException()))
            return
        }
        // The email is stored before the verified check, on both paths, and its returned flag is
        // ignored, so a failed save does not stop sign-in.
        setCurrentEmail(email)
        when {
            isEmailVerified(email) -> onCompleted(Result.Success(Unit))
            else ->
                taskScope.launch {
                    // A failed sign-in request is passed through unchanged and no polling starts.
                    // Otherwise the final status goes through setSessionWithStatusResult, and a
                    // false result there becomes AppSignInException.
                    when (val signInResult = signInRemote(email)) {
                        is Result.Success ->
                            waitForStatus(email) { statusResult ->
                                onCompleted(
                                    if (setSessionWithStatusResult(statusResult)) Result.Success(Unit)
                                    else Result.Failure(AppSignInException())
                                )
                            }
                        is Result.Failure -> onCompleted(signInResult)
                    }
                }
        }
    }
}
