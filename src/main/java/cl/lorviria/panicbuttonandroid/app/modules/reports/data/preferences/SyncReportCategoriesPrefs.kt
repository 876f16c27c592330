/*
 * Persists the last synced location as two float preferences and reads them back as a GeoPoint.
 * Both values must be present before a point is returned; otherwise the reader gets null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.preferences

import android.content.Context
import app.prefs.store.SessionPreferences
import map.model.GeoPoint

class SyncReportCategoriesPrefs(val context: Context) : SessionPreferences(context) {

    fun saveSyncedLocation(location: GeoPoint) {
        // Each double is narrowed to Float before saving, so getLastSyncedLocation returns a less
        // precise value than the one passed in here.
        saveFloat(LAST_SYNCED_LOCATION_LATITUDE_KEY, location.latitude.toFloat())
        saveFloat(LAST_SYNCED_LOCATION_LONGITUDE_KEY, location.longitude.toFloat())
    }

    fun getLastSyncedLocation(): GeoPoint? {
        // -1 marks a coordinate that has never been saved
        val lat = getFloat(LAST_SYNCED_LOCATION_LATITUDE_KEY, -1f)
        val lng = getFloat(LAST_SYNCED_LOCATION_LONGITUDE_KEY, -1f)

        // If only one coordinate has ever been saved, the other reads as -1 and the result is
        // null.
        return if (lat != -1f && lng != -1f) {
            GeoPoint(latitude = lat.toDouble(), longitude = lng.toDouble())
        } else {
            null
        }
    }

    companion object {
        const val LAST_SYNCED_LOCATION_LATITUDE_KEY = "last_synced_location_latitude"
        const val LAST_SYNCED_LOCATION_LONGITUDE_KEY = "last_synced_location_longitude"
    }
}
