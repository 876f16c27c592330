package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel

import com.huawei.hms.maps.model.Marker

import maps.MapMarker

object StaticMarkerExtensions {

    private const val STATIC_MARKER_PREFIX = "STATIC_MARKER"

    /**
     * A marker with a null tag is never treated as static.
     */
    fun isStaticMarkerTag(marker: Marker): Boolean {
        return marker.tag?.toString()?.startsWith(STATIC_MARKER_PREFIX) == true
    }

    /**
     * Builds tags of the form STATIC_MARKER_<uuid>, which both prefix checks recognise.
     */
    fun markerTag(staticMarker: StaticMarkerModel): String {
        return "${STATIC_MARKER_PREFIX}_${staticMarker.uuid}"
    }

    fun isStaticMarkerTag(mapMarker: MapMarker): Boolean {
        return mapMarker.tag?.toString()?.startsWith(STATIC_MARKER_PREFIX) == true
    }
}
