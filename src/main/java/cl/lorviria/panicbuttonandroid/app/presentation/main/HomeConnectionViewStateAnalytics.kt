/*
 * Sends lost-connection or recovered-connection events to AnalyticsProvider.ALL through
 * Analytics.trackEvent.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2 as AnalyticsProvider

object HomeConnectionViewStateAnalytics {
    enum class Event(val rawValue: String) {
        LOST("lost_connection"),
        RECOVERED("recovered_connection")
    }

    /**
     * Passes the raw string straight to the AnalyticsEvent constructor and attaches no other data.
     */
    private data class ConnectionViewStateEvent(
        val eventConnectionState: String
    ) : AnalyticsEvent(eventConnectionState)

    fun trackEventConnectionViewState(event: Event) {
        val analyticsEvent = ConnectionViewStateEvent(event.rawValue)
        Analytics.trackEvent(AnalyticsProvider.ALL, analyticsEvent)
    }
}
