/*
 * Declares the push-token update analytics event, which records the token, its source, its
 * provider and whether the update succeeded.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class PushNotificationsEvents {
    data class PushNotificationsTokenUpdated(
        val source: String,
        val token: String,
        val provider: String,
        val success: Boolean
    ) : AnalyticsEvent(
        name = "push_notifications_token_updated",
        properties = mapOf(
            PROPERTY_SOURCE to source,
            PROPERTY_TOKEN to token,
            PROPERTY_PROVIDER to provider,
            "success" to success
        )
    )

    /**
     * These key names are private to this class, while "success" is written inline in the map.
     */
    private companion object {
        const val PROPERTY_SOURCE = "source"
        const val PROPERTY_TOKEN = "token"
        const val PROPERTY_PROVIDER = "provider"
    }
}
