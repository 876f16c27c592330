/*
 * Builds Google Maps MarkerOptions from a MapMarker by copying its position, z-index, icon,
 * flatness, anchor and alpha. Title and snippet are set only when info-window data is present. A
 * null position throws.
 */
package app.map.marker

import com.google.android.gms.maps.model.MarkerOptions
import app.maps.convert.toGoogleLatLng
import map.converters.MarkerIconMapper
import map.model.MapMarker

object MarkerOptionsMapper {

	fun toMarkerOptions(marker: MapMarker): MarkerOptions {
		val googleMarkerOptions = MarkerOptions()
		val markerOptions = googleMarkerOptions
			.position(marker.position!!.toGoogleLatLng())
			.zIndex(marker.zIndex)
			.icon(buildIcon(marker))
			.flat(marker.flat)
			.anchor(marker.anchor.anchorU, marker.anchor.anchorV)
			.alpha(marker.alpha)

		marker.infoWindowData?.let {
			markerOptions.title(it.title)
			markerOptions.snippet(it.description)
		}

		return markerOptions
	}

	/**
	 * Any exception from icon mapping is printed, and the marker gets no custom icon.
	 */
	private fun buildIcon(marker: MapMarker) = try {
		marker.icon?.let { with(MarkerIconMapper) { it.toMapIconModel() } }
	} catch (e: Exception) {
		e.printStackTrace()
		null
	}
}
