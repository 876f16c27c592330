/*
 * Asks the authentication service whether a user is signed in, and treats any exception thrown by
 * that check as not authenticated.
 */
package cl.lorviria.messages.domain.usecases.auth

import cl.lorviria.messages.domain.services.AuthenticationService

class IsUserAuthenticated(private val authenticationService: AuthenticationService) {

    operator fun invoke(): Boolean {
        var isUserAuthenticated = false

        try {
            isUserAuthenticated = authenticationService.isUserAuthenticated()
        } catch (e: Exception) {
        }

        return isUserAuthenticated
    }
}
