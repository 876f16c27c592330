/*
 * Describes the analytics event recording a user's intention to use a sound alert, with its source
 * and the group flow involved.
 */
package app.analytics.emergency

import analytics2.AnalyticsEvent
import app.analytics.emergency.RenveTraTracker.SoundAlertFlow
import app.analytics.emergency.RenveTraTracker.SoundAlertSource

data class RenveTraIntentionEvent(val source: SoundAlertSource, val flow: SoundAlertFlow) :
    AnalyticsEvent(
        "sound_alert_intention",
        mapOf(
            "source" to source.value,
            "flow" to flow.value
        )
    )
