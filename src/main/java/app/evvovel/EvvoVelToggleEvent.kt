/*
 * Builds safe_track_toggle with both a source and an action value, such as map_button and disable.
 */
package app.evvovel

import analytics2.AnalyticsEvent

data class EvvoVelToggleEvent(
    val action: EvvoVelTracker.EvvoVelAction,
    val source: EvvoVelTracker.EvvoVelSource
) : AnalyticsEvent(
    "safe_track_toggle",
    mapOf(
        "source" to source.value,
        "action" to action.value,
    )
)
