/*
 * Contract for event tracking: it exposes an AnalyticsProvider2 state, accepts user properties and
 * listeners, and sends named events with optional property maps.
 */
package app.analytics2

import analytics2.AnalyticsProvider2
import analytics2.AnalyticsUserProperty
import analytics2.UserProperties

interface AnalyticsTracker {
    val state: AnalyticsProvider2
    fun addProperties(vararg properties: AnalyticsUserProperty)
    fun trackEvent(
        name: String,
        properties: Map<String, Any?>?
    )

    fun registerListener(listener: UserProperties)

    /**
     * Each constant carries its snake_case key string.
     */
    enum class UserProperty(val value: String) {
        IsPrimaryAddressAdded("is_primary_address_added"),
        IsPhoneNumberVerified("is_phone_number_verified")
    }
}
