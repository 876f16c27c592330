/*
 * Sends BradeTra analytics events through the static Analytics.trackEvent, choosing a provider for
 * each call. trackIntention goes to all providers. enable first sends an activated event to
 * Firebase and then a toggle event to all providers, while disable sends only the toggle event.
 */
package app.bradetra

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider

class BradeTraTracker(private val analytics: Analytics) {
    enum class BradeTraAction(val value: String) {
        ENABLE("enable"),
        DISABLE("disable")
    }

    enum class BradeTraSource(val value: String) {
        HOME_CTA("reports_map_cta")
    }

    fun trackIntention() {
        Analytics.trackEvent(AnalyticsProvider.ALL, BradeTraIntentionEvent())
    }

    fun enable(source: BradeTraSource) {
        Analytics.trackEvent(AnalyticsProvider.FIREBASE, BradeTraActivatedEvent(source))
        Analytics.trackEvent(AnalyticsProvider.ALL, BradeTraToggleEvent(BradeTraAction.ENABLE, source))
    }

    fun disable(source: BradeTraSource) {
        Analytics.trackEvent(AnalyticsProvider.ALL, BradeTraToggleEvent(BradeTraAction.DISABLE, source))
    }
}
