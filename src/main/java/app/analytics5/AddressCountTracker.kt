/*
 * Maps each address-related user property to an analytics user property keyed addresses_count,
 * with the count as text, and sends them all in one call.
 */
package app.analytics5

import analytics.Analytics
import analytics2.AnalyticsUserProperty
import app.useraddresses.UserProperty
import app.useraddresses.UserPropertiesUpdater

class AddressCountTracker(
    private val analytics: Analytics,
) : UserPropertiesUpdater {

    class AddressesCountEvent(value: String) : AnalyticsUserProperty("addresses_count", value)

    override fun setProperties(properties: Set<UserProperty>) {
        // Each user property becomes one analytics user property.
        val events = properties.map { property ->
            when (property) {
                is UserProperty.AddressesCount -> AddressesCountEvent(property.value.toString())
            }
        }

        /**
         * An empty set still makes the call, with no arguments.
         */
        Analytics.trackProperties(*events.toTypedArray())
    }
}
