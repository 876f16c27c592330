/*
 * Maps each GroupUserProperty to its AnalyticsUserProperty and reports them all in a single
 * trackProperties call.
 */
package groupanalytics

import analytics.Analytics
import analytics2.AnalyticsUserProperty

/**
 * Sends the groups user properties to analytics, one analytics user property each.
 */
class GroupUserPropertiesRepository(
    private val analytics: Analytics,
) {

    /**
     * Stores the count as a decimal string under the groups key, so count 3 becomes "3".
     */
    class GroupsCountProperty(value: String) : AnalyticsUserProperty("groups", value)

    fun setProperties(properties: Set<GroupUserProperty>) {
        val userProperties = properties.map { property ->
            when (property) {
                is GroupUserProperty.Groups -> GroupsCountProperty(property.count.toString())
            }
        }

        Analytics.trackProperties(*userProperties.toTypedArray())
    }
}
