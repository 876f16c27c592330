/*
 * Members each home-map cluster item supplies on top of ClusterItem: icon, anchor, flatness, a
 * mutable alpha, and conversion to MapMarker.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import com.google.android.gms.maps.model.BitmapDescriptor
import map.model.MapMarker
import map.model.MarkerAnchor

interface HomeMapClusterItemModelContract {

    val pinIcon: BitmapDescriptor
    val anchor: MarkerAnchor
    val isFlat: Boolean
    var alpha: Float

    fun toSSMarker(): MapMarker
}
