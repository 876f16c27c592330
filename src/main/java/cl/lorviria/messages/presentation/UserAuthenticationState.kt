/*
 * Two data-free states for whether the user is signed in, so checks can use exhaustive `when`.
 */
package cl.lorviria.messages.presentation

sealed class UserAuthenticationState {
    object Authenticated : UserAuthenticationState()
    object NotAuthenticated : UserAuthenticationState()
}
