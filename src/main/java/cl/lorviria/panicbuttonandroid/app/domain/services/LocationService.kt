/*
 * Wraps device location access in an interface whose default methods build on a few abstract ones.
 * Implementations supply last-known lookups, update requests with explicit parameters, permission
 * checks and distanceFrom. requestLocationUpdates forwards the companion defaults, and
 * isWithinTheLimit combines a stored preferences flag, distanceFrom and the radius from
 * ReportConfig. isGpsEnabled and getLastKnownLocationFromGps query LocationManager directly.
 */
package cl.lorviria.panicbuttonandroid.app.domain.services

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import app.util.Logger2
import app.util.ReportConfig
import result.Result

interface LocationService {
    fun getLastKnownLocation(): Location?
    fun trackLocationAccuracy(
        newLocation: Location
    ) {
        // Location accuracy is an estimated radius in metres, so smaller is better: a 150 m fix is
        // forwarded, a 250 m fix is dropped.
        if (newLocation.accuracy <= 200) {
            // Only locations within a reasonable accuracy (<= 200) are sent to the Statistics API
            Logger2.log(TAG, "New accurate location for register in the Statistics API: $newLocation")
            MainApplication.getInstance().sendFirstLocation(newLocation)
        }
    }

    /**
     * The preferences file and the key share the same string; when nothing has been stored, the
     * default false is returned.
     */
    private fun isGodModeActivated(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences("GOD_MODE", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("GOD_MODE", false)
    }
    /**
     * Passes a null priority plus the companion values 10000, 5000 and 10.
     */
    fun requestLocationUpdates() {
        requestLocationUpdatesWith(priority = null, interval = INTERVAL, fastestInterval = FAST_INTERVAL, smallestDisplacement = DISPLACEMENT)
    }

    fun requestLocationUpdatesWith(
        priority: Int?,
        interval: Long,
        fastestInterval: Long,
        smallestDisplacement: Float
    )

    fun stopLocationUpdates()
    fun hasLocationPermissions(): Boolean
    suspend fun getLastKnownLocationAsync(): Result<Location>
    fun getLastKnownLocation(callback: (Result<Location>) -> Unit)
    fun distanceFrom(location: Location): Float
    fun sendLocationChangedBroadcast(location: Location)

    fun isWithinTheLimit(context: Context, reportLocation: Location?): Boolean {
        // Order matters: the preferences flag yields true before the location is checked for null.
        return when {
            isGodModeActivated(context) -> true
            // Otherwise the distance must be strictly below the configured radius: with 2000, a
            // distance of 1999.9 passes and 2000 fails. A null radius makes the !! assertion
            // throw.
            reportLocation == null -> false
            else -> distanceFrom(reportLocation) < getMaxReportCreationRadius()?.toFloat()!!
        }
    }

    private fun getMaxReportCreationRadius(): Long? = ReportConfig.getMaxReportCreationRadius()


    /**
     * Returns true if either provider is enabled. The GPS check catches any Exception, but the
     * network check catches only SecurityException, so other failures from the second call
     * propagate.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        return gpsEnabled || networkEnabled
    }

    /**
     * Asks only the GPS provider and yields null when the service is unavailable or has no cached
     * fix.
     */
    fun getLastKnownLocationFromGps(context: Context): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        @SuppressLint("MissingPermission")
        val location = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        return location
    }

    companion object {
        private const val TAG = "LocationService"
        private const val INTERVAL: Long = 10000
        private const val FAST_INTERVAL: Long = 5000
        private const val DISPLACEMENT = 10f
        const val EXTRA_LOCATION = "extra_location"
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        const val MAX_REPORT_CREATION_RADIUS = 2000f
    }
}
