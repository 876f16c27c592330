/*
 * Sends a "View as" analytics event for the home map section. The view type and sub-section become
 * the raw strings of the Type and Source enums. These are stored as the event's properties and
 * tracked only with AMPLITUDE.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2

class HomeMapSectionAnalytics(private val analytics: Analytics) {

    enum class Type(val rawValue: String) {
        LIST("List"),
        MAP("Map")
    }

    enum class Source(val rawValue: String) {
        REPORTS("Reports"),
        MARKET("Market")
    }

    /**
     * For example, LIST in MARKET gives event "View as" with Type "List" and Source "Market".
     */
    fun trackViewAsEvent(type: HomeMapSectionViewType, source: HomeMapSectionItem) {
        val event = HomeMapSectionEvent(
            eventName = "View as",
            type = type.toHomeSectionAnalyticsType().rawValue,
            source = source.toHomeSectionAnalyticsSource().rawValue
        )
        analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, event)
    }

}

/**
 * Private to this file. eventName becomes the event name, and type and source become its two
 * properties.
 */
private data class HomeMapSectionEvent(
    val eventName: String,
    val type: String,
    val source: String
) : AnalyticsEvent(
    name = eventName,
    properties = mapOf(
        "Type" to type,
        "Source" to source
    )
)
