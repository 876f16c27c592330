/*
 * Defines the analytics event for a selected marker: the name "marker", with the link stored under
 * the "marker_link" property.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import analytics2.AnalyticsEvent

internal class StaticMarkerAnalyticsEvent {
    data class MarkerSelected(
        val link: String,
    ) : AnalyticsEvent(
        name = "marker",
        properties = mapOf(markerLinkKey to link),
    )

    private companion object {
        @Deprecated(
            message = "This property type will be eliminated.",
        )
        const val markerLinkKey = "marker_link"
    }
}
