/*
 * Handles location permission checks and location delivery for report screens, reporting each
 * outcome to the caller as a RequestLocationState through a callback. The public requestLocation
 * either registers a local broadcast receiver for CurrentLocation.ACTION_LOCATION and starts
 * LocationService updates, or asks the host for permissions and reports RequestingPermissions.
 * Every outcome passes through triggerLocationChanged, which can drop a fetched location similar
 * to the previous one and otherwise caches it before calling back. At most one receiver is held at
 * a time, and stopRequestingLocation unregisters it and stops updates. A map keyed by LocationType
 * keeps the latest fetched, last-known and manual locations.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Parcelable

import androidx.fragment.app.Fragment

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.ui.report.LocationExtensions.isSimilarTo

import app.datastore.clear.CurrentLocation

import pub.devrel.easypermissions.EasyPermissions

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import timber.log.Timber

class LocationViewManager(
    private val context: Context,
    private val locationService: LocationService
) {

    companion object {
        private val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * Passed to EasyPermissions with each request, so a host handling the permission result
         * can match it against this value.
         */
        const val requestCode = 444
    }

    /**
     * The single receiver this manager has registered; the private requestLocation replaces it and
     * stopRequestingLocation clears it.
     */
    private var currentBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Holds at most one Location per LocationType, and a newer value overwrites the older one for
     * the same type.
     */
    private val locationCache = mutableMapOf<LocationType, Location>()

    private fun getLocalBroadcastManager(): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)

    private fun getRationaleText(): String =
        context.getString(R.string.rationale_location)

    private fun buildLocationChangedReceiver(onChangedResult: (RequestLocationState) -> Unit): BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The extra is read as a Parcelable and cast safely, so a missing extra and a
                // non-Location value both become an Error state instead of throwing.
                val location = intent.getParcelableExtra<Parcelable>("extra_location") as? Location

                val locationState = if (location != null) {
                    RequestLocationState.LocationFetched(location)
                } else {
                    RequestLocationState.Error(NullPointerException("Null location"))
                }

                onChangedResult(locationState)
            }
        }

    private fun triggerLocationChanged(
        distinctUntilChanged: Boolean,
        state: RequestLocationState,
        onChangedResult: (RequestLocationState) -> Unit
    ) {
        // Only fetched locations are filtered, so RequestingPermissions and Error always reach the
        // caller. The comparison runs before the cache write below, so it is against the
        // previously delivered fetch.
        if (distinctUntilChanged &&
            state is RequestLocationState.LocationFetched &&
            state.location.isSimilarTo(this.lastFetchedLocation)
        ) {
            Timber.d("Skipping location because distinctUntilChanged is enabled")
            return
        }

        // The cache is written only when a fetched location is delivered, so a skipped similar
        // location never replaces the stored one.
        if (state is RequestLocationState.LocationFetched) {
            locationCache[LocationType.FETCHED_FROM_SYSTEM] = state.location
        }

        onChangedResult(state)
    }

    fun hasLocationPermissions(): Boolean =
        EasyPermissions.hasPermissions(context, *permissions)

    /**
     * Only an Activity or a Fragment is accepted. Any other host throws IllegalArgumentException,
     * which the public requestLocation catches and reports as Error.
     */
    fun requestLocationPermissions(host: Any) {
        when (host) {
            is Activity -> EasyPermissions.requestPermissions(
                host,
                getRationaleText(),
                requestCode,
                *permissions
            )
            is Fragment -> EasyPermissions.requestPermissions(
                host,
                getRationaleText(),
                requestCode,
                *permissions
            )
            else -> throw IllegalArgumentException("Not supported host")
        }
    }

    /**
     * Registers the location receiver and starts location updates.
     */
    private fun requestLocation(onChangedResult: (RequestLocationState) -> Unit) {
        // Unregistering the previous receiver first stops repeated calls from leaving several
        // receivers, each of which would invoke its own callback for every broadcast.
        this.currentBroadcastReceiver?.let { getLocalBroadcastManager().unregisterReceiver(it) }

        val receiver = buildLocationChangedReceiver(onChangedResult)

        getLocalBroadcastManager().registerReceiver(
            receiver,
            IntentFilter(CurrentLocation.ACTION_LOCATION)
        )

        this.currentBroadcastReceiver = receiver

        // Updates are requested only after the receiver is registered, so results broadcast by the
        // service have a listener.
        locationService.requestLocationUpdates()
    }

    /**
     * Requests location only if permission has been granted.
     * If it has not been granted, the user will be prompted for permission
     * and [RequestLocationState.RequestingPermissions] is reported.
     *
     * @param distinctUntilChanged if true and the fetched location is similar to the previous one,
     * the [onChangedResult] won't be triggered.
     *
     * @param onChangedResult callback for status changes
     */
    fun requestLocation(
        host: Any,
        distinctUntilChanged: Boolean,
        onChangedResult: (RequestLocationState) -> Unit
    ) {
        try {
            if (this.hasLocationPermissions()) {
                // The callback is wrapped so that every broadcast location goes through the
                // similarity filter and the cache.
                this.requestLocation {
                    triggerLocationChanged(distinctUntilChanged, it, onChangedResult)
                }
            } else {
                Timber.d("Location permissions not granted, requesting them")

                this.requestLocationPermissions(host)

                // No location updates are started in this branch, so a later call after the
                // permission is granted is needed to begin receiving locations.
                triggerLocationChanged(
                    distinctUntilChanged,
                    RequestLocationState.RequestingPermissions,
                    onChangedResult
                )
            }
        } catch (e: Exception) {
            Timber.w("Error requesting location permission or fetching location")

            // Any exception, including an unsupported host, is turned into an Error state rather
            // than propagated.
            triggerLocationChanged(
                distinctUntilChanged,
                RequestLocationState.Error(e),
                onChangedResult
            )
        }
    }

    fun stopRequestingLocation() {
        try {
            this.currentBroadcastReceiver?.let {
                getLocalBroadcastManager().unregisterReceiver(it)
                Timber.d("BroadcastReceiver unregistered")
            }

            // Clearing the field means a later call does not try to unregister the same receiver
            // again.
            this.currentBroadcastReceiver = null

            this.locationService.stopLocationUpdates()
        } catch (e: Exception) {
            // Exceptions are only logged, so callers can call this when nothing was started.
            Timber.w(e)
        }
    }

    /**
     * Returns true only after setLastManualLocation has stored a non-null location.
     */
    fun existsManualLocation(): Boolean =
        locationCache.containsKey(LocationType.MANUAL) && this.lastManualLocation != null

    val lastFetchedLocation: Location?
        get() = locationCache[LocationType.FETCHED_FROM_SYSTEM]

    /**
     * Returns the last known location from the [LocationService]
     * and caches it when available.
     */
    fun getLastKnownLocation(): Location? =
        this.locationService.getLastKnownLocation()?.also {
            // Only non-null results are cached; a null result leaves any earlier LAST_KNOWN entry
            // in place.
            locationCache[LocationType.LAST_KNOWN] = it
        }

    val lastManualLocation: Location?
        get() = locationCache[LocationType.MANUAL]

    fun setLastManualLocation(location: Location?) {
        // A null argument is ignored, so this cannot clear a stored manual location.
        if (location != null)
            locationCache[LocationType.MANUAL] = location
    }

}
