/*
 * Groups an email, a device id and a soft-login flag as one immutable value.
 */
package session

data class RenewUserSessionParams(
    val email: String,
    val deviceId: String,
    val isSoftLogin: Boolean
)
