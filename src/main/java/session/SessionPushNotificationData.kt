/*
 * Holds a push token and an optional provider name. Only the token is required.
 */
package session

data class SessionPushNotificationData(
    val token: String,
    val provider: String?
)
