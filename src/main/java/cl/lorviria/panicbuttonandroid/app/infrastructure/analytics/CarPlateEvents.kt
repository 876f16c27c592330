/*
 * Groups car-plate analytics events; the plate-search view records where the user came from.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

sealed class CarPlateEvents {
    data class ViewedCarPlateSearch(val source: String) : AnalyticsEvent(
        "Viewed Car Plate Search",
        mapOf("source" to source)
    )
}
