package cl.lorviria.messages.domain.services

/**
 * Outcome of signing in to the chat backend.
 */
sealed class SignInResult {
    object Success : SignInResult()

    data class Failed(val error: Throwable) : SignInResult()
}
