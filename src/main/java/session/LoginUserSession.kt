/*
 * Holds a logged-in user, an optional phone and optional raw error strings.
 */
package session

data class LoginUserSession(
    val user: SessionUser,
    val phone: String?,
    val rawErrors: List<String>?
)
