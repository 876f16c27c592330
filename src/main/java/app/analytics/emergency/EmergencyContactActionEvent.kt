/*
 * Describes the analytics event recording which action a user picked on an emergency contact, and
 * from which view.
 */
package app.analytics.emergency

import analytics2.AnalyticsEvent
import app.analytics.emergency.RenveTraTracker.EmergencyContactAction
import app.analytics.emergency.RenveTraTracker.RenveTraView

data class EmergencyContactActionEvent(val source: RenveTraView, val action: EmergencyContactAction) :
    AnalyticsEvent(
        "emergency_action",
        mapOf(
            "source" to source.value,
            "action" to action.value,
        )
    )
