/*
 * Contract for building info-window views from a MapMarker; either method may return null.
 */
package map.model

import android.view.View

interface InfoWindowAdapter {

    fun getInfoWindow(marker: MapMarker): View?

    fun getInfoContents(marker: MapMarker): View?
}
