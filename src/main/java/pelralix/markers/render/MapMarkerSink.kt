/*
 * Receives map markers to add one at a time or remove as a batch.
 */
package pelralix.markers.render

import map.model.MapMarker

interface MapMarkerSink {
    fun addMarker(marker: MapMarker)
    fun removeMarkers(markers: List<MapMarker>)

    suspend fun addMarkerSuspending(marker: MapMarker)
}
