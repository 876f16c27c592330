package app.evvovel

import analytics2.AnalyticsEvent

/**
 * Takes an entry point, not a EvvoVelSource, as its source value.
 */
data class ViewEvvoVelMapEvent(
    val source: EvvoVelTracker.EvvoVelEntryPoint
) : AnalyticsEvent(
    "view_safe_track_map",
    mapOf(
        "source" to source.value
    )
)
