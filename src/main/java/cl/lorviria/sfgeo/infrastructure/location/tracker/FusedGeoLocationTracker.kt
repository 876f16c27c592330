/*
 * Adapts a fused location provider client to the LocationTracker interface: a one-shot suspend
 * read of the last known location, plus a start/stop stream of updates. start stores the caller's
 * callback and builds a LocationRequest from the config. It then registers one shared
 * LocationCallback on the main looper. That callback turns each batch into LocationReceived or
 * Invalid and passes it to the stored callback. stop removes that same callback object, and both
 * the read and the registration are gated on location permissions.
 */
package cl.lorviria.sfgeo.infrastructure.location.tracker

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import result.Result
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.location2.LocationPermissionChecker

class FusedGeoLocationTracker(
    private val context: Context,
    private val locationProviderClient: FusedLocationProviderClient,
) : LocationTracker {

    /**
     * Gets the client from LocationServices so callers need only a Context, while the primary
     * constructor lets a client be injected.
     */
    constructor(context: Context) : this(
        context = context,
        locationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    )

    /**
     * Set by each start call and not cleared by stop, so any late delivery goes to the most recent
     * onResult.
     */
    private var resultCallback: ((LocationTracker.Result) -> Unit)? = null

    /**
     * Kept as one instance because stop must pass the same object that start registered for
     * removal to match.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A batch with no last location becomes Invalid; otherwise the newest fix is sent
            // together with the whole batch.
            val result = locationResult.lastLocation?.let { location ->
                LocationTracker.Result.LocationReceived(location,  locationResult.locations)
            } ?: LocationTracker.Result.Invalid("null last location")

            resultCallback?.invoke(result)
        }
    }

    override suspend fun getLastLocation(): Result<Location> {
        return suspendCancellableCoroutine { continuation ->
            if (LocationPermissionChecker.hasLocationPermissions(context).not()) {
                // Without permission the coroutine resumes at once with a failure and the client
                // is never queried.
                continuation.resume(
                    Result.Failure(
                        GeoLocationTrackerException(
                            GeoLocationTrackerException.Reason.LOCATION_PERMISSIONS_NOT_GRANTED
                        )
                    )
                )
            } else {
                locationProviderClient.lastLocation.apply {
                    addOnSuccessListener { continuation.resume(Result.Success(it)) }
                    addOnFailureListener { continuation.resume(Result.Failure(it)) }
                    // Maps task cancellation to a failure so the suspended caller still gets a
                    // result.
                    addOnCanceledListener { continuation.resume(Result.Failure(GeoLocationTrackerException("Task cancelled"))) }
                }
            }
        }
    }

    override fun stop() {
        locationProviderClient.removeLocationUpdates(locationCallback)
    }

    override fun start(
        config: LocationTracker.Config,
        onResult: (LocationTracker.Result) -> Unit,
    ) {
        // Stored before the permission check so the Stopped result below reaches this onResult.
        resultCallback = onResult
        val locationRequest = createLocationRequest(config)

        if (LocationPermissionChecker.hasLocationPermissions(context).not()) {
            resultCallback?.invoke(LocationTracker.Result.Stopped)
            return
        }
        // Updates arrive on the main looper, so onResult runs on the main thread.
        locationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun createLocationRequest(
        config: LocationTracker.Config,
    ): LocationRequest = LocationRequest.create().apply {
        this.setInterval(config.intervalInMillis)
        this.setFastestInterval(config.fastestIntervalInMillis)
        this.setSmallestDisplacement(config.displacementInMeters)
        this.setPriority(config.priority.toPriorityValue())
    }

    // Fused location request priority codes
    private fun LocationTracker.Priority.toPriorityValue(): Int {
        // The when has no else branch, so a new Priority constant will not compile until it is
        // mapped here.
        return when (this) {
            LocationTracker.Priority.HIGH_ACCURACY -> 100
            LocationTracker.Priority.BALANCED_POWER_ACCURACY -> 102
        }
    }


}
