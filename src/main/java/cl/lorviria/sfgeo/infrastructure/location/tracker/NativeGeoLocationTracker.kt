/*
 * Adapts the platform LocationManager to the LocationTracker interface. getLastLocation reads the
 * cached GPS fix, then the network fix, on workDispatcher. start stores the config and callback,
 * picks the best enabled provider from criteria built from the accuracy limit, and registers one
 * listener. Each update passes through deliverLocation, which drops fixes whose accuracy is
 * missing or above the configured maximum. Filtering relies on the config stored by start, and
 * stop removes the same listener.
 */
package cl.lorviria.sfgeo.infrastructure.location.tracker

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import result.Result
import result.toResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.location2.LocationManagers
import app.location2.LocationPermissionChecker

class NativeGeoLocationTracker(
    private val context: Context,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LocationTracker {

    private var resultCallback: ((LocationTracker.Result) -> Unit)? = null
    private var config: LocationTracker.Config? = null

    override suspend fun getLastLocation(): Result<Location> {
        // Moves the permission check and the provider lookups off the caller's dispatcher.
        return withContext(workDispatcher) {
            readLastKnownLocation()
        }
    }

    override fun stop() {
        // Without permission, stop returns without touching the manager.
        if (LocationPermissionChecker.hasLocationPermissions(context).not()) return

        LocationManagers.getLocationManager(context)
            ?.removeUpdates(locationListener)
    }

    override fun start(
        config: LocationTracker.Config,
        onResult: (LocationTracker.Result) -> Unit,
    ) {
        // Saved before the permission check because deliverLocation reads this config for its
        // accuracy filter.
        this.config = config
        resultCallback = onResult

        if (LocationPermissionChecker.hasLocationPermissions(context).not()) {
            resultCallback?.invoke(LocationTracker.Result.Stopped)
            return
        }

        val locationManager = LocationManagers.getLocationManager(context)
        if (locationManager == null) {
            onResult(LocationTracker.Result.InternalError("Could not create provider (null locationManager)"))
            return
        }

        val criteria = createCriteria(config)
        // Passing true limits the choice to enabled providers; the result is null when none match
        // the criteria.
        val provider = locationManager.getBestProvider(criteria, true)
        if (provider == null) {
            onResult(LocationTracker.Result.InternalError("Could not create provider (null provider)"))
            return
        }

        // The platform gets only the interval and displacement; accuracy is enforced afterward in
        // deliverLocation.
        locationManager.requestLocationUpdates(
            provider,
            config.intervalInMillis,
            config.displacementInMeters,
            locationListener
        )
    }

    private val locationListener = LocationListener { location ->
        deliverLocation(location)
    }

    private fun deliverLocation(lastLocation: Location) {
        // An update with no stored config is reported as InternalError instead of being delivered
        // unfiltered.
        val config = config ?: run {
            resultCallback?.invoke(
                LocationTracker.Result.InternalError("Invalid config trying to validate accuracy")
            )
            return
        }

        // For example, with a maximum of 50 m a fix reporting 65 m is Invalid, while one reporting
        // 40 m is delivered.
        if (lastLocation.isAccurate(config.maxHorizontalAccuracyInMeters).not()) {
            resultCallback?.invoke(
                LocationTracker.Result.Invalid("Location does not have a valid accuracy")
            )
            return
        }

        resultCallback?.invoke(
            LocationTracker.Result.LocationReceived(lastLocation, null)
        )
    }

    private fun readLastKnownLocation(): Result<Location> {
        if (LocationPermissionChecker.hasLocationPermissions(context).not()) {
            return Result.Failure(GeoLocationTrackerException("Permissions not granted"))
        }

        val locationManager = LocationManagers.getLocationManager(context)
            ?: return Result.Failure(GeoLocationTrackerException("Null LocationManager"))

        // GPS is tried first and network is the fallback; thrown exceptions are captured and
        // converted by toResult.
        return runCatching {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        }.toResult()
    }

    private fun Location.isAccurate(maxAccuracy: Float): Boolean {
        // A fix with no accuracy value always fails, whatever the limit.
        return hasAccuracy() && accuracy <= maxAccuracy
    }

    private fun createCriteria(config: LocationTracker.Config) =
        Criteria().apply {
            // The range is closed, so a limit of 99 gives FINE, while 99.5, 150 or any negative
            // limit gives COARSE.
            setAccuracy(
                if (config.maxHorizontalAccuracyInMeters in 0f..99f) Criteria.ACCURACY_FINE else Criteria.ACCURACY_COARSE
            )
        }
}
