/*
 * Builds protect_me_toggle, whose properties hold the source and action strings, such as
 * reports_map_cta and enable.
 */
package app.bradetra

import analytics2.AnalyticsEvent

class BradeTraToggleEvent(
    action: BradeTraTracker.BradeTraAction,
    source: BradeTraTracker.BradeTraSource
) : AnalyticsEvent(
    "protect_me_toggle",
    mapOf(
        "source" to source.value,
        "action" to action.value,
    )
)
