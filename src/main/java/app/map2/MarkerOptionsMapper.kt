/*
 * Builds Huawei MarkerOptions from a map-neutral MapMarker, copying its display settings and
 * adding a title and snippet when info window data is present.
 */
package app.map2

import app.maps.convert.toHuaweiLatLng
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.MarkerOptions
import map.converters.MarkerIconMapper
import map.model.MapMarker

object MarkerOptionsMapper {
    /**
     * Returns null instead of a partial marker when the position is missing or the icon cannot be
     * produced, so a caller gets no marker for such input.
     */
    fun toMarkerOptions(marker: MapMarker): MarkerOptions? {
        val position = marker.position?.toHuaweiLatLng() ?: return null
        val descriptor = createIcon(marker) ?: return null

        val markerAnchor = marker.anchor
        val markerOptions = MarkerOptions()
            .position(position)
            .zIndex(marker.zIndex)
            .icon(descriptor)
            .flat(marker.flat)
            .anchorMarker(markerAnchor.anchorU, markerAnchor.anchorV)
            .alpha(marker.alpha)
            .clusterable(marker.clusterable)

        marker.infoWindowData?.let {
            markerOptions.title(it.title)
            markerOptions.snippet(it.description)
        }
        return markerOptions
    }


    private fun createIcon(marker: MapMarker): BitmapDescriptor? {
        // A conversion error is printed and turned into null, so one bad icon drops only that
        // marker instead of throwing.
        return try {
            marker.icon?.let { with(MarkerIconMapper) { it.toBitmapDescriptor() } }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
