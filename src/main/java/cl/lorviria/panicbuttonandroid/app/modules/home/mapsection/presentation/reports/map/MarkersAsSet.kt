/*
 * Function object that copies the map fragment's current markers into a new set, so a marker held
 * twice in the list appears once.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import com.huawei.hms.maps.model.Marker

internal class MarkersAsSet(
    private val fragment: HuaweiHomeReportsMapFragment
) : (
    List<Marker>,
) -> Set<Marker> {

    override fun invoke(accessSafelyToMarkersList: List<Marker>): Set<Marker> {
        return fragment.markers.toSet()
    }
}
