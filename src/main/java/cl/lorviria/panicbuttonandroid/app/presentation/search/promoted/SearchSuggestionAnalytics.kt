/*
 * Sends impression and tap events for promoted suggestions: the caller picks the event kind, and
 * the suggestion is wrapped in a PromotedEvent and handed to the injected Analytics.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.promoted

import analytics.Analytics
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion

class SearchSuggestionAnalytics (private val analytics: Analytics){
    /**
     * rawValue is the name the analytics backend receives, so "promotion_selected" is sent for
     * taps.
     */
    enum class PromotedEventName(val rawValue: String) {
        EVENT_PROMOTION_IMPRESSION("promotion_impression"),
        EVENT_PROMOTION_TAP("promotion_selected"),
    }

    fun trackPromotedEvent(
        promotedEventName: PromotedEventName,
        suggestionPromoted: SearchSuggestion.PromotedContent
    ) {
        // The leading parameter of trackEvent keeps its default value
        analytics.trackEvent(event = PromotedAnalyticsEvents.PromotedEvent(
            promotedEventName,
            suggestionPromoted,
        ))
    }
}
