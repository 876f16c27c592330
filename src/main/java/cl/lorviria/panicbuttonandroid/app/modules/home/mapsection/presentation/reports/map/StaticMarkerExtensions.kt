/*
 * Extension helpers that build and recognise tags for static map markers. markerTag joins a shared
 * prefix with the model's uuid, and the isStaticMarkerTag checks look for that prefix on Huawei
 * markers, Google markers and MapMarker alike.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel

import com.huawei.hms.maps.model.Marker
import com.google.android.gms.maps.model.Marker as GoogleMarker

import map.model.MapMarker

object StaticMarkerExtensions {

    private const val STATIC_MARKER_PREFIX = "STATIC_MARKER"

    fun Marker.isStaticMarkerTag(): Boolean {
        // A null tag yields false instead of throwing, so untagged markers count as non-static.
        return tag?.toString()?.startsWith(STATIC_MARKER_PREFIX) == true
    }

    fun GoogleMarker.isStaticMarkerTag(): Boolean {
        return tag?.toString()?.startsWith(STATIC_MARKER_PREFIX) == true
    }

    fun StaticMarkerModel.markerTag(): String {
        // The tag is the prefix, an underscore and the uuid, so every tag made here passes the
        // prefix checks.
        return "${STATIC_MARKER_PREFIX}_${uuid}"
    }

    fun MapMarker.isStaticMarkerTag(): Boolean {
        return tag?.startsWith(STATIC_MARKER_PREFIX) == true
    }
}
