/*
 * Identifies which user's device the push token is unregistered for.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

data class UnregisterPushNotificationsParams(
    val userId: Int,
    val deviceId: String
)
