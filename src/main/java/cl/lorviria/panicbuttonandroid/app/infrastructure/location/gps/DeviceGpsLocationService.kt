/*
 * Tracks the device position through Android's LocationManager and keeps the most recent fix in
 * memory. The constructor seeds that cache from the GPS provider's last fix when permissions are
 * held. Location updates arrive in onLocationChanged, which refreshes the cache and then sends a
 * local broadcast. Both last-location getters return the cached fix first and only query the
 * system when it is empty. Updates are started at most once at a time, guarded by
 * isRequestingLocationUpdates, until stopLocationUpdates clears that flag.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location.gps

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import app.datastore.clear.CurrentLocation
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.devrel.easypermissions.EasyPermissions
import result.Result
import result.toResult
import app.util.Logger2
import kotlin.coroutines.resume

class DeviceGpsLocationService(val context: Context): LocationService, LocationListener {

    companion object {
        private const val TAG = "GpsLocationService"
    }

    private var locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Set only after a successful registration, so a call that found no provider or lacked
     * permission can be retried later.
     */
    private var isRequestingLocationUpdates: Boolean = false
    /**
     * Shared cache written by init, the callback-based getter and onLocationChanged, and read by
     * distanceFrom and the no-argument getter.
     */
    private var currentLocation: Location? = null

    init {
        initCurrentLocation()
    }

    override fun hasLocationPermissions(): Boolean {
        val permissions = arrayOf(
            LocationService.PERMISSIONS[0],
            LocationService.PERMISSIONS[1]
        )
        return EasyPermissions.hasPermissions(context, *permissions)
    }

    override fun sendLocationChangedBroadcast(location: Location) {
        val intent = Intent(CurrentLocation.LOCATION_CHANGED_ACTION)
        intent.putExtra("extra_location", location)
        broadcastManager.sendBroadcast(intent)
    }

    @SuppressLint("MissingPermission")
    private fun initCurrentLocation() {
        // Without this check the system call could throw. The cache then stays null until a fix
        // arrives or a later lookup succeeds.
        if (hasLocationPermissions()) {
            currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }
    }

    private fun updateCurrentLocation(location: Location?) {
        currentLocation = location
    }

    override fun distanceFrom(location: Location): Float {
        // Without a known position, a fixed distance of 2000 m is reported
        val currentLocation = currentLocation ?: return 2000f
        // The distance is in metres between the two fixes.
        return location.distanceTo(currentLocation)
    }

    override fun requestLocationUpdatesWith(priority: Int?, minTime: Long, fastestInterval: Long, minDistance: Float) {
        if (isRequestingLocationUpdates) return

        // getBestProvider with enabledOnly true returns null when no matching provider is enabled.
        // In that case nothing is registered and the flag stays false.
        val providerInfo = Criteria()
        providerInfo.accuracy = Criteria.ACCURACY_FINE
        val locationProvider: String? = locationManager.getBestProvider(providerInfo, true)
        if (locationProvider != null && hasLocationPermissions()) {
            locationManager.requestLocationUpdates(
                locationProvider,
                minTime,
                minDistance,
                this
            )
            isRequestingLocationUpdates = true
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(onLocationResult: (Result<Location>) -> Unit) {
        currentLocation?.let {
            onLocationResult(Result.Success(it))
            return
        }
        // Any exception thrown by the system call, for example from missing permission, is
        // captured by runCatching instead of propagating.
        val result = runCatching {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }.toResult()
        // Only a success refreshes the cache. A failure leaves it null, so the next call queries
        // the system again.
        currentLocation = (result as? Result.Success)?.value
        onLocationResult(result)
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocationAsync(): Result<Location> = suspendCancellableCoroutine { continuation ->
        getLastKnownLocation {
            continuation.resume(it)
        }
    }

    override fun stopLocationUpdates() {
        locationManager.removeUpdates(this)
        // Clearing the flag lets a later requestLocationUpdatesWith register this listener again.
        isRequestingLocationUpdates = false
    }

    override fun getLastKnownLocation(): Location? {
        return currentLocation
    }

    override fun onLocationChanged(location: Location) {
        Logger2.debug(TAG, "📍 New location: [${location.getLatitude()}, ${location.getLongitude()}]")
        // The cache is updated before the broadcast, so receivers that call getLastKnownLocation()
        // see this new fix.
        updateCurrentLocation(location)
        sendLocationChangedBroadcast(location)
        trackLocationAccuracy(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

}
