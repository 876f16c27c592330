/*
 * Receives one or more analytics user properties in a single call.
 */
package app.subscriptions2

import analytics2.AnalyticsUserProperty

interface AnalyticsPropertySink {
    fun send(vararg userProperty: AnalyticsUserProperty)
}
