package cl.lorviria.messages.domain.services

/**
 * Signs the session user in to and out of the chat backend.
 */
interface AuthenticationService {
    fun isUserAuthenticated(): Boolean

    suspend fun signIn(onSignInResult: (SignInResult) -> Unit)

    fun signOut()
}
