/*
 * Adapts a map-neutral InfoWindowAdapter to the Huawei map's adapter interface. Each callback
 * resolves the Huawei marker's tag to a MapMarker through the supplied lookup, then delegates to
 * the wrapped adapter. A tag the lookup cannot resolve makes both callbacks return null.
 */
package app.map2

import android.view.View
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import map.model.InfoWindowAdapter
import map.model.MapMarker

object MarkerInfoWindowFactory {

    class InfoWindowAdapterImpl(
        private val findMarkerModelByTag: (Any?) -> MapMarker?,
        private val infoWindowAdapter: InfoWindowAdapter
    ) : HuaweiMap.InfoWindowAdapter {

        override fun getInfoContents(marker: Marker): View? {
            val markerModel = findMarkerModelByTag.invoke(marker.tag) ?: return null
            return infoWindowAdapter.getInfoContents(markerModel)
        }

        override fun getInfoWindow(marker: Marker): View? {
            val markerModel = findMarkerModelByTag.invoke(marker.tag) ?: return null
            return infoWindowAdapter.getInfoWindow(markerModel)
        }
    }

    fun InfoWindowAdapter.createAdapter(
        findMarkerModelByTag: (Any?) -> MapMarker?
    ): HuaweiMap.InfoWindowAdapter {
        return InfoWindowAdapterImpl(findMarkerModelByTag, this)
    }
}
