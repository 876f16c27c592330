/*
 * Sends a marker-selected event carrying the marker's content URL to AnalyticsProvider2.ALL. A
 * null model sends nothing.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import analytics.Analytics
import analytics2.AnalyticsProvider2
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel

class MarketStaticMarkersAnalytics(private val analytics: Analytics) {
    fun trackMarkerSelected(model: StaticMarkerModel?) {
        if (model == null) return
        val event = StaticMarkerAnalyticsEvent.MarkerSelected(model.contentUrl)
        analytics.trackEvent(AnalyticsProvider2.ALL, event)
    }
}
