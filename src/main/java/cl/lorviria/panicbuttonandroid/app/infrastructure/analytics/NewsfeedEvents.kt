/*
 * Feed-view analytics event; source may be null, and then the map holds a null value.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class NewsfeedEvents {

    data class ViewedFeed(val source: String?) : AnalyticsEvent(
        "Viewed Feed",
        mapOf("source" to source)
    )

}
