/*
 * Records whether an app is connected as a user property named "<appCode>_connected" with the
 * value "true" or "false", sent through Analytics.trackProperties.
 */
package app.brireno

import analytics.Analytics
import analytics2.AnalyticsUserProperty

class ConnectedAnalyticsTracker(
    private val analytics: Analytics,
) {

    fun trackConnected(appCode: String, isConnected: Boolean) {
        analytics.trackProperties(
            ConnectedEvent(appCode, isConnected)
        )
    }

    private class ConnectedEvent(appCode: String, isConnected: Boolean) : AnalyticsUserProperty(
        name = "${appCode}_connected",
        value = isConnected.toString(),
    )

}
