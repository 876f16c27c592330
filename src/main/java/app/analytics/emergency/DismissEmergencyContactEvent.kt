/*
 * Describes the analytics event sent when the emergency contact sheet is dismissed, tagged with
 * its source view.
 */
package app.analytics.emergency

import analytics2.AnalyticsEvent
import app.analytics.emergency.RenveTraTracker.RenveTraView

data class DismissEmergencyContactEvent(val source: RenveTraView) :
    AnalyticsEvent(
        "dismiss_emergency_sheet",
        mapOf(
            "source" to source.value,
        )
    )
