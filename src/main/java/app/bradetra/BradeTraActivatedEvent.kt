package app.bradetra

import analytics2.AnalyticsEvent

/**
 * Carries only the source; BradeTraTracker.enable sends it to Firebase only.
 */
class BradeTraActivatedEvent(source: BradeTraTracker.BradeTraSource) : AnalyticsEvent(
    "protect_me_activated",
    mapOf(
        "source" to source.value
    )
)
