/*
 * Fills the info window shown for a map marker. A single inflated view is built once and bound
 * again for every marker. The title comes from the marker's data. The description is a relative
 * time such as the age of the last sync when a Long sync time is stored, and the plain description
 * otherwise.
 */
package map.presentation

import android.view.LayoutInflater
import android.view.View
import app.resources.ResourceProvider
import app.ui.util.RelativeTimeCalculator
import cl.lorviria.evvovel.presentation.map.formatRelativeTime
import infowindow.InfoWindowViews
import map.model.InfoWindowAdapter
import map.model.MapMarker
import map.model.MarkerInfoWindow
import result.TimeInMillis
import util2.toLocalDateTime

class MarkerInfoWindowAdapter(
    layoutInflater: LayoutInflater,
    private val stringManager: ResourceProvider,
) : InfoWindowAdapter {

    /**
     * Inflated once at construction and reused for every marker, so binding must overwrite every
     * field it shows.
     */
    private val markerView: View = InfoWindowViews.inflateInfoWindow(layoutInflater)

    // Sync time kept in the marker's extra info, if it is a Long
    private fun rawSyncedAt(data: MarkerInfoWindow): Long? =
        data.extraInfo?.get("RAW_SYNCED_AT") as? Long

    /**
     * The Long is treated as milliseconds. A missing value stays null.
     */
    private fun toTimestamp(value: Long?): TimeInMillis? =
        value?.let { TimeInMillis(it) }

    override fun getInfoWindow(marker: MapMarker): View? = InfoWindowViews.emptyView()

    override fun getInfoContents(marker: MapMarker): View? {
        val data = marker.infoWindowData
        val title = data?.title
        // If the marker has no info data, both title and timestamp are null.
        val timestamp = toTimestamp(data?.let { rawSyncedAt(it) })

        val relativeTimeText = timestamp
            ?.value
            ?.toLocalDateTime()
            ?.let { with(RelativeTimeCalculator) { it.calculateRelativeTimeFromNow() } }
            ?.formatRelativeTime(stringManager)

        // The computed relative time wins over the stored description. A marker with no data and
        // no sync time gets a null description.
        val description = relativeTimeText ?: data?.description

        return InfoWindowViews.bindInfoWindow(markerView, title, description)
    }

}
