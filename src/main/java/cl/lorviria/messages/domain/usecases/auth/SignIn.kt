/*
 * Forwards sign-in to the authentication service; the outcome comes back through the supplied
 * callback, not as a return value.
 */
package cl.lorviria.messages.domain.usecases.auth

import cl.lorviria.messages.domain.services.AuthenticationService
import cl.lorviria.messages.domain.services.SignInResult

class SignIn(private val authenticationService: AuthenticationService) {

    suspend operator fun invoke(callback: (SignInResult) -> Unit) {
        authenticationService.signIn(callback)
    }
}
