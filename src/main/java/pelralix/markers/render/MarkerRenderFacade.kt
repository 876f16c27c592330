/*
 * Renders marker models onto a map fragment by wrapping the fragment in a MapViewMarkerSink and
 * delegating to the given renderer, which returns its visible store entries.
 */
package pelralix.markers.render

import app.maps2.BaseMapFragment
import cl.lorviria.pelralix.markers.InvalidMarkerModelException

object MarkerRenderFacade {
    suspend fun <T> renderMarkers(
        renderer: RenderMarkersOnMap<T>,
        markers: List<MarkerModel<T>>,
        fragment: BaseMapFragment,
        index: Int,
        onError: ((InvalidMarkerModelException) -> Unit)
    ): List<MarkerStore.MarkerModelEntry<T>> {
        return renderer.renderMarkers(
            markers,
            MapViewMarkerSink(fragment),
            index,
            onError
        )
    }
}
