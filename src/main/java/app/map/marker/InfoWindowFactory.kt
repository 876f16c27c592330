package app.map.marker

import android.view.View
import cq.c_2
import map.model.MapMarker
import map.model.MarkerInfoWindowRenderer

object InfoWindowFactory {

	/**
	 * Adapts this renderer; each call resolves the model from marker.d() before rendering.
	 */
	fun MarkerInfoWindowRenderer.createInfoWindowAdapter(
		findMarkerModelByTag: (Any) -> MapMarker?
	): c_2.b_2 = InfoWindowAdapter(
		findMarkerModelByTag,
		this
	)

	private class InfoWindowAdapter(
		private val findMarkerModelByTag: (Any) -> MapMarker?,
		private val source: MarkerInfoWindowRenderer
	) : c_2.b_2 {

		override fun b(marker: eq.c_2): View? {
			// A marker with no matching model yields null instead of a view.
			val markerModel = findMarkerModelByTag.invoke(marker.d()) ?: return null
			return source.getInfoWindow(markerModel)
		}

		override fun h(marker: eq.c_2): View? {
			val markerModel = findMarkerModelByTag.invoke(marker.d()) ?: return null
			return source.getInfoContents(markerModel)
		}
	}
}
