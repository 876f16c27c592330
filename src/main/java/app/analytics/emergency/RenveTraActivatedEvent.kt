/*
 * Describes the analytics event recording that a sound alert was activated, and from where.
 */
package app.analytics.emergency

import analytics2.AnalyticsEvent
import app.analytics.emergency.RenveTraTracker.SoundAlertSource

data class RenveTraActivatedEvent(val source: SoundAlertSource) : AnalyticsEvent(
    "sound_alert_activated",
    mapOf(
        "source" to source.value,
    )
)
