/*
 * Reads the Play install referrer through InstallReferrerClient and turns it into an
 * InstallReferrerResponse. connectAndReceive starts a connection, maps each setup code the
 * listener reports to an InstallReferrerResult and passes it to a callback. fetchDetails wraps
 * that callback in a cancellable coroutine, so a caller either gets the response or catches an
 * InstallReferrerException. createClient builds the client that callers keep and pass back into
 * both methods, and toReferrerInfo copies the two referrer fields kept in the response.
 */
package deeplinks.referrer

import android.content.Context
import app.installreferrer.InstallReferrerResponse
import app.installreferrer.InstallReferrerResponseCode
import app.installreferrer.InstallReferrerResult
import cl.lorviria.shared.infrastructure.providers.deeplinks.referrer.InstallReferrerException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.suspendCancellableCoroutine

class InstallReferrerClientHelper {

    fun createClient(context: Context): InstallReferrerClient =
        InstallReferrerClient.newBuilder(context).build()

    /**
     * The caller stays suspended until connectAndReceive reports a result. Success resumes with
     * the response, and every other result is thrown as InstallReferrerException.
     */
    @Throws(InstallReferrerException::class)
    suspend fun fetchDetails(
        referrerClient: InstallReferrerClient,
        endConnection: Boolean,
    ): InstallReferrerResponse = suspendCancellableCoroutine { continuation ->
        connectAndReceive(referrerClient, endConnection = endConnection) { result ->
            if (!continuation.isActive) return@connectAndReceive
            when (result) {
                is InstallReferrerResult.Success -> {
                    continuation.resumeWith(Result.success(result.response))
                }
                is InstallReferrerResult.Error -> {
                    // The library failure is wrapped again with the first exception as its cause.
                    // No resultCode is passed to the new exception on this path.
                    continuation.resumeWith(
                        Result.failure(
                            InstallReferrerException(
                                result.exception.message,
                                result.exception,
                            )
                        )
                    )
                }
                // A service disconnect, during setup or later, reaches the caller as a failure
                // coded SERVICE_DISCONNECTED. It is not retried.
                InstallReferrerResult.Initializing ->
                    continuation.resumeWith(
                        Result.failure(
                            InstallReferrerException(
                                message = null,
                                cause = null,
                                resultCode = InstallReferrerResponseCode.SERVICE_DISCONNECTED
                            )
                        )
                    )
            }
        }
    }

    fun connectAndReceive(
        referrerClient: InstallReferrerClient,
        endConnection: Boolean,
        onResult: (InstallReferrerResult) -> Unit,
    ) {
        // The listener has two entry points, setup finished and service disconnected. Each one
        // calls onResult, so the callback can run more than once per connection.
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(code: Int) {
                // Maps the raw setup code to a result. Codes with no branch give null, and null is
                // filtered out below.
                val result = when (code) {
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                        InstallReferrerResult.Initializing
                    }
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Reading installReferrer goes to the store service and can throw. Any
                        // exception becomes an Error instead of escaping the listener.
                        try {
                            val installReferrerResponse =
                                referrerClient.installReferrer.toReferrerInfo()

                            InstallReferrerResult.Success(installReferrerResponse)
                        } catch (e: Exception) {
                            // On this path code is always OK, so the Error carries the mapped OK
                            // code together with the caught exception.
                            val responseCode = InstallReferrerResponseCode.fromValue(code)
                            InstallReferrerResult.Error(
                                InstallReferrerException(
                                    message = e.message,
                                    cause = e,
                                    resultCode = responseCode
                                )
                            )
                        }
                    }
                    // These three codes come with no exception, so the Error holds only the mapped
                    // response code.
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE, InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED, InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                        val responseCode = InstallReferrerResponseCode.fromValue(code)
                        InstallReferrerResult.Error(
                            InstallReferrerException(
                                message = null,
                                cause = null,
                                resultCode = responseCode
                            )
                        )
                    }
                    else -> null
                }

                // A null result, from any unlisted code, means onResult is never called for this
                // setup.
                if (result != null) {
                    // Only a finished setup (code 0) closes the connection when asked to
                    if (code == InstallReferrerClient.InstallReferrerResponse.OK && endConnection) {
                        // This runs after installReferrer was read, or after that read threw,
                        // because only the code is checked. It runs before onResult, so the
                        // connection is already ended when the callback runs.
                        referrerClient.endConnection()
                    }

                    onResult(result)
                }
            }

            // Reported as Initializing, which fetchDetails turns into a SERVICE_DISCONNECTED
            // failure if it is still waiting.
            override fun onInstallReferrerServiceDisconnected() {
                onResult(InstallReferrerResult.Initializing)
            }
        })
    }

    /**
     * installTimeStamp is filled from referrerClickTimestampSeconds, a value in seconds.
     */
    fun ReferrerDetails.toReferrerInfo() = InstallReferrerResponse(
        referrerData = installReferrer,
        installTimeStamp = referrerClickTimestampSeconds
    )
}
