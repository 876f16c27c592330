/*
 * Adapts Analytics to AnalyticsPropertySink by passing every property given to send straight to
 * trackProperties.
 */
package app.analytics

import analytics.Analytics
import analytics2.AnalyticsUserProperty
import app.subscriptions2.AnalyticsPropertySink

class AnalyticsTracker(private val analytics: Analytics) :
    AnalyticsPropertySink {
        override fun send(vararg properties: AnalyticsUserProperty) {
          analytics.trackProperties(*properties)
        }
    }
