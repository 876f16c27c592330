/*
 * Picks the reports map fragment using MapSupport. If it reports support, the Huawei fragment is
 * used, otherwise the Google one. Both receive the map type stored in MapSettings.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import android.content.Context
import settings.map.MapSettings
import app.maps2.MapSupport

object HomeReportsMapFragmentProvider {

    @JvmStatic
    fun provide(context: Context, mapsPrefs: MapSettings): HomeReportsMapFragment {
        val mapType = mapsPrefs.mapType
        return when (MapSupport.isMapSupported(context)) {
            true -> HuaweiHomeReportsMapFragment.newInstance(mapType)
            false -> GoogleHomeReportsMapFragment.newInstance(mapType)
        }
    }
}
