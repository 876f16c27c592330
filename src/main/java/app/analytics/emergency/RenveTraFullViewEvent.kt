package app.analytics.emergency

import analytics2.AnalyticsEvent
import app.analytics.emergency.RenveTraTracker.RenveTraAction

/**
 * The event name "full_view" is the same string as RenveTraView.FullView's value.
 */
data class RenveTraFullViewEvent(val action: RenveTraAction) : AnalyticsEvent(
    "full_view",
    mapOf(
        "action" to action.value,
    )
)
