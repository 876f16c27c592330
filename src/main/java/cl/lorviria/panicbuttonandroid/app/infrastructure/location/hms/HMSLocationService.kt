/*
 * Provides the same location contract as the GPS service, backed by the HMS fused location
 * provider. The service is itself the LocationCallback that is registered for updates. The
 * constructor starts an asynchronous read of the last location, so the in-memory cache may still
 * be null right after construction. Each update received in onLocationResult refreshes that cache
 * and sends a local broadcast. The callback-based getter answers from the cache when it can, and
 * otherwise completes later, when the provider's task finishes.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location.hms

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import app.datastore.clear.CurrentLocation
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.devrel.easypermissions.EasyPermissions
import result.Result
import app.util.Logger2
import kotlin.coroutines.resume

class HMSLocationService(val context: Context): LocationCallback(), LocationService {

    companion object {
        private const val TAG = "HMSLocationService"
        /**
         * Used when the caller passes a null priority.
         */
        private const val DEFAULT_PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private var broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Prevents a second registration of the same callback and is reset only by
     * stopLocationUpdates.
     */
    private var isRequestingLocationUpdates: Boolean = false

    private var currentLocation: Location? = null

    init {
        if (hasLocationPermissions()) {
            // The listener runs asynchronously and may store null if the provider has no location
            // yet.
            LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnSuccessListener {
                currentLocation = it
            }
        }
    }

    override fun sendLocationChangedBroadcast(location: Location) {
        val intent = Intent(CurrentLocation.LOCATION_CHANGED_ACTION)
        intent.putExtra("extra_location", location)
        broadcastManager.sendBroadcast(intent)
    }

    override fun hasLocationPermissions(): Boolean {
        val permissions = arrayOf(
            LocationService.PERMISSIONS[0],
            LocationService.PERMISSIONS[1]
        )
        return EasyPermissions.hasPermissions(context, *permissions)
    }

    private fun updateCurrentLocation(location: Location?) {
        currentLocation = location
    }

    override fun distanceFrom(location: Location): Float {
        // Without a known position, a fixed distance of 2000 m is reported
        val currentLocation = currentLocation ?: return 2000f
        return location.distanceTo(currentLocation)
    }

    override fun requestLocationUpdatesWith(priority: Int?, minTime: Long, fastestInterval: Long, minDistance: Float) {
        if (isRequestingLocationUpdates) return

        val locationRequest = LocationRequest.create()
        // Only the priority has a fallback. minTime, fastestInterval and minDistance are copied
        // unchanged into the request's interval, fastest interval and smallest displacement.
        locationRequest.priority = priority ?: DEFAULT_PRIORITY
        locationRequest.interval = minTime
        locationRequest.fastestInterval = fastestInterval
        locationRequest.smallestDisplacement = minDistance
        if (hasLocationPermissions()) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            // Results are delivered on the main looper, so onLocationResult and the broadcasts it
            // sends run on the main thread.
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                this, /*locationCallback*/
                Looper.getMainLooper()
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
        val lastLocationTask = LocationServices.getFusedLocationProviderClient(context)
            .lastLocation
        // The callback fires when the task completes, not before this method returns. A successful
        // task with a null result is reported as a failure, using the task's exception or a
        // generic one.
        lastLocationTask.addOnCompleteListener {
            if (it.isSuccessful && it.result != null) {
                val location = it.result
                currentLocation = location
                onLocationResult(Result.Success(location))
            } else {
                onLocationResult(Result.Failure(it.exception ?: Exception("Unknown error getting last location")))
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocationAsync(): Result<Location> = suspendCancellableCoroutine { continuation ->
        getLastKnownLocation {
            continuation.resume(it)
        }
    }

    override fun stopLocationUpdates() {
        // Removal matches by callback identity, so a newly obtained client can still remove the
        // registration made earlier with this same object.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        fusedLocationClient.removeLocationUpdates(this)
        isRequestingLocationUpdates = false
    }

    override fun getLastKnownLocation(): Location? {
        return currentLocation
    }

    override fun onLocationResult(result: LocationResult?) {
        super.onLocationResult(result)
        // A null result is ignored. Otherwise only the result's last location is used.
        result?.let {
            val location = it.lastLocation
            Logger2.debug(TAG, "📍 New location: [${location.getLatitude()}, ${location.getLongitude()}]")
            // Same order as the GPS service: the cache first, then the broadcast, then
            // trackLocationAccuracy.
            updateCurrentLocation(location)
            sendLocationChangedBroadcast(location)
            trackLocationAccuracy(location)
        }
    }

}
