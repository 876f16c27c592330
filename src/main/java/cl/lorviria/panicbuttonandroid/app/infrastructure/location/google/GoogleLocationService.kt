/*
 * Supplies device location from the fused location provider: it caches the latest fix, serves it
 * to sync, callback and coroutine callers, and broadcasts each new update in-process. The
 * constructor seeds the cache from the last known location when permissions are granted.
 * requestLocationUpdatesWith registers this object as the callback, and onLocationResult then
 * refreshes the cache and broadcasts. stopLocationUpdates unregisters it and allows a new request.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location.google

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import app.datastore.clear.CurrentLocation
import kotlinx.coroutines.suspendCancellableCoroutine
import pub.devrel.easypermissions.EasyPermissions
import result.Result
import util.Logger
import kotlin.coroutines.resume

class GoogleLocationService(val context: Context) : LocationCallback(), LocationService {

    private var broadcastManager = LocalBroadcastManager.getInstance(context)
    private var currentLocation: Location? = null
    /**
     * Guards against registering the callback twice; it is set only after a registration request
     * is made and is cleared in stopLocationUpdates.
     */
    private var isRequestingLocationUpdates = false

    init {
        // Without permissions the cache stays null until a callback or an update fills it.
        if (hasLocationPermissions()) {
            LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnSuccessListener { location ->
                updateCurrentLocation(location)
            }
        }
    }

    private fun updateCurrentLocation(currentLocation: Location) {
        this.currentLocation = currentLocation
    }

    // Without a known location, a fixed fallback distance is reported.
    override fun distanceFrom(location: Location): Float =
        currentLocation?.let {
            // Distance is in meters, so the fallback means 2000 meters.
            location.distanceTo(it)
        } ?: 2000.0f

    override fun getLastKnownLocation(): Location? = currentLocation

    override suspend fun getLastKnownLocationAsync(): Result<Location> = suspendCancellableCoroutine { cont ->
        getLastKnownLocation { cont.resume(it) }
    }

    /**
     * Both listed permissions must be granted for this to return true.
     */
    override fun hasLocationPermissions() = EasyPermissions.hasPermissions(
        context,
        LocationService.PERMISSIONS[0],
        LocationService.PERMISSIONS[1]
    )

    @SuppressLint("MissingPermission")
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        // A result without a last location is ignored.
        locationResult.lastLocation?.let {
            Logger.log(
                TAG, "📍 New location: [${it.latitude}, ${it.longitude}]"
            )
            updateCurrentLocation(it)
            sendLocationChangedBroadcast(it)
            trackLocationAccuracy(it)
        }
    }

    @SuppressLint("MissingPermission")
    override fun requestLocationUpdatesWith(
        priority: Int?,
        interval: Long,
        fastestInterval: Long,
        smallestDisplacement: Float
    ) {
        // Repeat calls while updates are active do nothing, even when they pass different
        // parameters.
        if (isRequestingLocationUpdates) return
        val request = LocationRequest.create().apply {
            // A null priority falls back to high accuracy.
            setPriority(priority ?: DEFAULT_PRIORITY)
            setInterval(interval)
            setFastestInterval(fastestInterval)
            this.smallestDisplacement = smallestDisplacement
        }
        // Without permissions nothing is registered and the flag stays false, so a later call can
        // try again.
        if (hasLocationPermissions()) {
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(
                request,
                this,
                Looper.getMainLooper()
            )
            isRequestingLocationUpdates = true
        }
    }

    override fun sendLocationChangedBroadcast(location: Location) {
        val intent = Intent(CurrentLocation.BROADCAST_LOCATION_CHANGED).apply {
            putExtra("extra_location", location)
        }

        // The broadcast stays within this app's process.
        broadcastManager.sendBroadcast(intent)
    }

    override fun stopLocationUpdates() {
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this)
        isRequestingLocationUpdates = false
    }

    companion object {
        private const val TAG = "GoogleLocationService"

        private const val DEFAULT_PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(onLocationResult: (Result<Location>) -> Unit) {
        // A cached fix answers at once, without querying the provider.
        currentLocation?.let {
            onLocationResult(Result.Success(it))
            return
        }

        LocationServices.getFusedLocationProviderClient(context).lastLocation
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    val location = task.result
                    // Caching the fix lets later calls skip the provider query.
                    currentLocation = location
                    onLocationResult(Result.Success(location))
                } else {
                    onLocationResult(
                        Result.Failure(
                            task.exception
                                ?: Exception("Unknown error getting last location")
                        )
                    )
                }
            }
    }
}
