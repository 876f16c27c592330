/*
 * Supplies device locations by listening to local broadcasts from a location service and caching
 * the last location for each source. requestLocation swaps in a new receiver, turns each broadcast
 * into a success or a failure, and caches the successes. getCurrentLocation tries that cached fix
 * first, then the last-known location, then the service's default. stopUpdates unregisters the
 * receiver and halts updates.
 */
package app.location4

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.location4.LocationMapper.isSameLocation
import location.LocationService2
import location.LocationState
import timber.log.Timber
import app.ui.util.PermissionChecker

internal class LocationProvider(
	private val context: Context,
	private val locationService: LocationService2,
	private val areAllPermissionsGranted: PermissionChecker,
) {

	/**
	 * Keyed by source; only LAST_KNOWN and FETCHED_FROM_SYSTEM are ever stored here, never
	 * FALLBACK.
	 */
	private val lastLocations: MutableMap<LocationSource, Location> = mutableMapOf()

	private var receiver: BroadcastReceiver? = null

	/**
	 * Built once, on first use, from the service's default coordinates, and reused afterwards.
	 */
	private val fallbackLocation: Location by lazy {
		val (lat, lng) = locationService.getDefaultCoordinates()
		Location("fallback-location").apply {
			latitude = lat
			longitude = lng
		}
	}

	private fun createReceiver(
		onLocationState: (LocationState) -> Unit,
	) = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val extraKey = locationService.getBroadcastLocationExtraKey()
			// A read exception, a missing extra or a non-Location extra all become a Failure
			// holding a NullPointerException.
			val parsedLocation = runCatching {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					intent.getParcelableExtra(extraKey, Location::class.java)
				} else {
					intent.getParcelableExtra<Parcelable>(extraKey) as? Location
				}
			}.getOrNull()
			val state = parsedLocation
				?.let { LocationState.Success(it) }
				?: LocationState.Failure(NullPointerException("Null location"))
			onLocationState(state)
		}
	}

	private fun fetchLastKnownLocation(): Location? {
		val location = locationService.getLastKnownLocation()
		location?.let {
			lastLocations[LocationSource.LAST_KNOWN] = it
		}
		return location
	}

	private fun fetchedFromSystemLocation(): Location? = lastLocations[LocationSource.FETCHED_FROM_SYSTEM]

	private fun startListening(onLocationState: (LocationState) -> Unit) {
		// Removing the old receiver first keeps a single active receiver, so callbacks from an
		// earlier request stop firing.
		this.receiver?.let { localBroadcastManager.unregisterReceiver(it) }
		val receiver = createReceiver(onLocationState)
		localBroadcastManager.registerReceiver(
			receiver,
			IntentFilter(locationService.getBroadcastFilterAction()),
		)
		this.receiver = receiver
		locationService.requestLocationUpdates()
	}

	private val localBroadcastManager
		get() = LocalBroadcastManager.getInstance(context)

	val hasLocationPermissions: Boolean
		get() = areAllPermissionsGranted.hasAllPermissions(context, LOCATION_PERMISSIONS.toList())

	/**
	 * Example: with no system fix cached yet and a null last-known location, it returns the
	 * fallback paired with FALLBACK.
	 */
	fun getCurrentLocation() = fetchedFromSystemLocation()?.let { it to LocationSource.FETCHED_FROM_SYSTEM }
		?: fetchLastKnownLocation()?.let { it to LocationSource.LAST_KNOWN }
		?: (fallbackLocation to LocationSource.FALLBACK)

	fun requestLocation(
		distinctUntilChanged: Boolean,
		onChangedResult: (LocationState) -> Unit,
	) = try {
		startListening { result ->
			if (distinctUntilChanged && result is LocationState.Success) {
				val locationOnStart = fetchedFromSystemLocation()
				val isSameLocation = result.location.isSameLocation(locationOnStart)
				if (isSameLocation) {
					Timber.d("Skipping location because distinctUntilChanged is enabled")
					return@startListening
				}
			}
			if (result is LocationState.Success) {
				this.lastLocations[LocationSource.FETCHED_FROM_SYSTEM] = result.location
			}
			onChangedResult(result)
		}
	} catch (e: Exception) {
		Timber.w("Error requesting location permission or fetching location")
		onChangedResult(LocationState.Failure(e))
	}

	fun stopUpdates() {
		try {
			receiver?.let {
				localBroadcastManager.unregisterReceiver(it)
				Timber.d("BroadcastReceiver unregistered")
			}
			// If unregistering throws, the receiver stays set and stopLocationUpdates is skipped;
			// the exception is only logged.
			receiver = null
			locationService.stopLocationUpdates()
		} catch (e: Exception) {
			Timber.w(e)
		}
	}

	companion object {
		private val LOCATION_PERMISSIONS = arrayOf(
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
		)

		val permissions: Array<String>
			get() = LOCATION_PERMISSIONS
	}
}
