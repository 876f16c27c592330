/*
 * Defines protect_me_intention, an event built with no properties at all.
 */
package app.bradetra

import analytics2.AnalyticsEvent

class BradeTraIntentionEvent() : AnalyticsEvent(
    "protect_me_intention",
)
