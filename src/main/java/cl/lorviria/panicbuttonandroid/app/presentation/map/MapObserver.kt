/*
 * Map camera events; empty defaults let implementers override only the ones they need.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.map

import map.model.GeoPoint

interface MapObserver {
    fun onCameraIdle(currentCoordinates: GeoPoint, zoom: Float) {}
    fun onCameraMoved() {}
    fun onZoomChange(zoom: Float) {}
}
