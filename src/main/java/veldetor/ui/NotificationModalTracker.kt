/*
 * Sends an analytics event to all providers, recording that the deactivate option of the
 * notification modal was chosen.
 */
package veldetor.ui

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2 as AnalyticsProvider

class NotificationModalTracker(
    private val analytics: Analytics,
) {
    fun trackDeactivateClicked() {
        Analytics.trackEvent(
            AnalyticsProvider.ALL,
            DeactivateEvent(),
        )
    }

    class DeactivateEvent : AnalyticsEvent(
        name = "market_notification_modal",
        properties = mapOf(
            "option" to "deactivate"
        ),
    )
}
