/*
 * Wraps a SafeTagEventName and an optional property map as an AnalyticsEvent, using the enum's
 * string as the event name.
 */
package safetag.analytics

import analytics2.AnalyticsEvent

data class SafeTagEvent(
    private val eventName: SafeTagAnalytics.SafeTagEventName,
    private val eventProperties: Map<String, Any>? = null,
) : AnalyticsEvent(
    name = eventName.eventName,
    properties = eventProperties,
)
