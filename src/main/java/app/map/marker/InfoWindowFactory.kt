/*
 * Connects a renderer of MapMarker models to Google Maps' info-window callbacks. The extension
 * wraps the renderer together with a lookup function. Each callback turns the marker's tag into a
 * model and delegates, or returns null when no model matches.
 */
package app.map.marker

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import map.model.MapMarker
import map.model.InfoWindowAdapter as MarkerInfoWindowRenderer

object InfoWindowFactory {

	/**
	 * Adapts this renderer; each call resolves the model from marker.tag before rendering.
	 */
	fun MarkerInfoWindowRenderer.createInfoWindowAdapter(
		findMarkerModelByTag: (Any) -> MapMarker?
	): GoogleMap.InfoWindowAdapter = InfoWindowAdapter(
		findMarkerModelByTag,
		this
	)

	private class InfoWindowAdapter(
		private val findMarkerModelByTag: (Any) -> MapMarker?,
		private val source: MarkerInfoWindowRenderer
	) : GoogleMap.InfoWindowAdapter {

		override fun getInfoWindow(marker: Marker): View? {
			// Returning null makes Google Maps try getInfoContents next, and then its default
			// window.
			val markerModel = findMarkerModelByTag.invoke(marker.tag) ?: return null
			return source.getInfoWindow(markerModel)
		}

		override fun getInfoContents(marker: Marker): View? {
			val markerModel = findMarkerModelByTag.invoke(marker.tag) ?: return null
			return source.getInfoContents(markerModel)
		}
	}
}
