/*
 * Sealed set of effects for the map section: tagged requests for report info or zoom, centring on
 * the user's position, and subscribing or unsubscribing a MapObserver.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import cl.lorviria.panicbuttonandroid.app.presentation.map.MapObserver
import map.model.GeoPoint

sealed class HomeMapSectionViewEffect {
    data class RequestInfoToFetchReports(val requestTag: String): HomeMapSectionViewEffect()
    data class RequestMapViewZoom(val requestTag: String) : HomeMapSectionViewEffect()
    object CenterMapViewOnUserPosition : HomeMapSectionViewEffect()

    data class SubscribeToMapView(val mapObserver: MapObserver): HomeMapSectionViewEffect()
    data class UnsubscribeFromMapView(val mapObserver: MapObserver) : HomeMapSectionViewEffect()
    /**
     * Unlike the tag-only requests above, this one also carries the current coordinates and zoom.
     */
    data class RequestMustFetchReportsInfo(
        val requestTag: String,
        val currentCoordinates: GeoPoint,
        val currentZoom: Float,
    ): HomeMapSectionViewEffect()
}
