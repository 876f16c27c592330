/*
 * Builds the map fragment for map screens from the map type stored in MapSettings. The
 * two-argument form makes the same call with the location button turned off.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.map

import android.content.Context
import settings.map.MapSettings
import app.maps2.BaseMapFragment

object MapFragmentFactory {
    @JvmStatic
    fun create(
        context: Context,
        mapsPrefs: MapSettings,
    ): BaseMapFragment {
        return create(context, mapsPrefs, false)
    }

    @JvmStatic
    fun create(
        context: Context,
        mapsPrefs: MapSettings,
        showLocationButton: Boolean,
    ): BaseMapFragment {
        return BaseMapFragment.createMapFragment(context, mapsPrefs.mapType, showLocationButton)
    }
}
