/*
 * Builds the analytics event for a promoted search suggestion: the enum value supplies the event
 * name, and the suggestion supplies the brand and link that go into its property map.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.promoted

import analytics2.AnalyticsEvent
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion

class PromotedAnalyticsEvents {
    data class PromotedEvent(
        private val eventName: SearchSuggestionAnalytics.PromotedEventName,
        private val searchSuggestion: SearchSuggestion.PromotedContent
    ) : AnalyticsEvent(
        eventName.rawValue,
        mapOf(
            EVENT_PROPERTY_SOURCE to "market suggestions",
            EVENT_PROPERTY_BRAND to searchSuggestion.brandName,
            EVENT_PROPERTY_URL to searchSuggestion.link,
        )
    )

    /**
     * The nested event class can still read these private keys.
     */
    private companion object {
        const val EVENT_PROPERTY_SOURCE = "source"
        const val EVENT_PROPERTY_BRAND = "brand"
        const val EVENT_PROPERTY_URL = "url"
    }

}
