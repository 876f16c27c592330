package app.evvovel

import analytics2.AnalyticsEvent

/**
 * Sent to Firebase only, from enableEvvoVel, before the toggle event.
 */
data class EvvoVelActivatedEvent(
    val source: EvvoVelTracker.EvvoVelSource
) : AnalyticsEvent(
    "safe_track_activated",
    mapOf(
        "source" to source.value
    )
)
