/*
 * Sends analytics calls to a fixed list of trackers. User properties and event properties go to
 * every tracker. Events go to one tracker or to all of them, depending on the AnalyticsProvider2
 * value. Events for FIREBASE are first reshaped by the AnalyticsRequester.
 */
package app.analytics3

import analytics.trackers.FirebaseTracker
import analytics2.AnalyticsProvider2
import analytics2.AnalyticsUserProperty
import analytics2.UserProperties
import app.analytics2.AnalyticsRequester
import app.analytics2.AnalyticsTracker

class AnalyticsDispatcher(
    private val trackers: List<AnalyticsTracker>,
    private val eventPropertiesFormatter: AnalyticsRequester,
) {

    /**
     * Returns true only for FirebaseTracker instances. The ALL branch uses this check to decide
     * which trackers receive the formatted event.
     */
    private fun isAmplitudeTracker(tracker: AnalyticsTracker): Boolean =
        tracker is FirebaseTracker

    fun trackUserProperties(properties: UserProperties) {
        trackers.forEach { it.registerListener(properties) }
    }

    fun trackEvents(vararg properties: AnalyticsUserProperty) {
        for (prop in trackers) {
            prop.addProperties(
                *properties
            )
        }
    }

    fun trackEvent(
        trackWith: AnalyticsProvider2,
        event: String,
        params: Map<String, Any?>?,
    ) {
        when (trackWith) {
            AnalyticsProvider2.AMPLITUDE -> {
                // Only the first tracker whose state is AMPLITUDE receives the raw event. If no
                // tracker matches, nothing is sent.
                trackers.firstOrNull { it.state == AnalyticsProvider2.AMPLITUDE }
                    ?.trackEvent(event, params)
            }
            AnalyticsProvider2.FIREBASE -> {
                // postEvent returns a pair: first is the event name that is sent, second is its
                // params.
                val formattedEvent = eventPropertiesFormatter.postEvent(event, params)
                trackers.firstOrNull { it.state == AnalyticsProvider2.FIREBASE }
                    ?.trackEvent(formattedEvent.first, formattedEvent.second)
            }
            AnalyticsProvider2.ALL -> {
                // Every tracker gets the event, whatever its state. postEvent runs once for each
                // tracker that passes the check.
                for (tracker in trackers) {
                    // Firebase trackers get the event in its formatted form
                    if (isAmplitudeTracker(tracker)) {
                        val formattedEvent = eventPropertiesFormatter.postEvent(event, params)
                        tracker.trackEvent(
                            formattedEvent.first,
                            formattedEvent.second
                        )
                    } else {
                        tracker.trackEvent(
                            event,
                            params
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
