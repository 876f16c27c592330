/*
 * Passes every marker add and removal straight to the wrapped map fragment. The suspending add
 * calls the same non-suspending fragment method as the plain add.
 */
package pelralix.markers.render

import app.maps2.BaseMapFragment
import map.model.MapMarker

class MapViewMarkerSink(
    private val fragment: BaseMapFragment,
) : MapMarkerSink {

    override fun addMarker(marker: MapMarker) {
        fragment.addMarker(marker)
    }

    override fun removeMarkers(markers: List<MapMarker>) {
        fragment.removeMarkers(markers)
    }

    override suspend fun addMarkerSuspending(marker: MapMarker) {
        fragment.addMarker(marker)
    }
}
