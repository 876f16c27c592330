/*
 * Pairs a push token with its provider; providerValue gives that provider's string, "fcm" or
 * "hms".
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

data class PushNotificationsTokenData(
    val provider: PushNotificationsProvider,
    val token: String,
) {
    val providerValue: String
        get() {
            return provider.value
        }
}
