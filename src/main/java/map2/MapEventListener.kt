package map2

import map.model.GeoPoint
import map.model.MapMarker

/**
 * Listener for handling map events and interactions
 */
interface MapEventListener {
    /**
     * Every callback but onMapRefreshed has an empty default, so implementers must override only
     * that one.
     */
    fun onMapReady() {}
    fun onCameraMoveStarted() {}
    fun onCameraMoved(zoom: Float) {}
    fun onCameraIdle(coordinates: GeoPoint, zoom: Float) {}
    fun onMarkerClicked(marker: MapMarker) {}
    fun onMapRefreshed()
}
