/*
 * Carries one batch of market markers with the camera location, the user location and the radius.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import map.model.GeoPoint

data class MarketMarkersResult(
    val mapCameraLocation: GeoPoint,
    val userLocation: GeoPoint,
    val radius: Int,
    val markers: List<MarketMarkerUiModel>
)
