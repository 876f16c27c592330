/*
 * Signs the user in with a two-step flow: it fetches a custom token from the core API, then passes
 * that token to the Firebase auth wrapper. Results reach the caller only through the callback
 * given to signIn. A failed token request is logged to the crash reporter and reported as a failed
 * sign-in. The authentication check and sign-out go straight to the wrapper.
 */
package cl.lorviria.messages.data.services

import cl.lorviria.messages.data.datasources.coreApi.auth.AuthApi
import cl.lorviria.messages.data.dtos.CreateCustomTokenDto
import cl.lorviria.messages.domain.exceptions.InvalidDomainOperationException
import cl.lorviria.messages.domain.services.AuthenticationService
import cl.lorviria.messages.domain.services.SignInResult
import cl.lorviria.shared.infrastructure.providers.firebaseauth.FirebaseAuthService
import app.crash.CrashReporter
import result.Result

class AuthenticationServiceImpl(
    private val firebaseAuthService: FirebaseAuthService,
    private val authApi: AuthApi
) : AuthenticationService {

    override fun isUserAuthenticated(): Boolean {
        return firebaseAuthService.isUserAuthenticated
    }

    /**
     * The callback runs right away if the token request fails; otherwise it runs later, from the
     * wrapper's sign-in callback.
     */
    override suspend fun signIn(onSignInResult: (SignInResult) -> Unit) {
        val result = createToken()
        if (result is Result.Failure) {
            CrashReporter.logException(IllegalStateException("Create custom token failed"))
            onSignInResult(SignInResult.Failed(InvalidDomainOperationException("Create custom token failed")))
        } else if (result is Result.Success) {
            val token = result.value
            // A token that the wrapper rejects becomes a failed sign-in with its own message, so a
            // caller can tell it apart from a token request failure.
            firebaseAuthService.signInWithCustomToken(token) { success ->
                if (success) {
                    onSignInResult(SignInResult.Success)
                } else {
                    onSignInResult(SignInResult.Failed(InvalidDomainOperationException("SignIn with custom token failed")))
                }
            }
        }
    }

    override fun signOut() {
        firebaseAuthService.signOut()
    }

    /**
     * Turns every outcome into a Result: an unsuccessful response and any thrown Throwable both
     * become Failure.
     */
    private suspend fun createToken(): Result<String> {
        return try {
            val response: CreateCustomTokenDto = authApi.createCustomToken()
            if (!response.isSuccess) {
                Result.Failure(InvalidDomainOperationException("Failed response"))
            } else {
                Result.Success(response.token)
            }
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }
}
