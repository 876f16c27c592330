/*
 * Map camera input: an optional user location, the zoom level, and whether location permissions
 * are granted.
 */
package cl.lorviria.evvovel.presentation.map

import map.model.GeoPoint

public sealed interface MapLocationState {

    public data class LocationLoaded(
        val location: GeoPoint?,
        val zoomLevel: Float,
        val areLocationPermissionsGranted: Boolean
    ) : MapLocationState
}
