/*
 * Tracks device location for a group through several collaborators. EvvoVelLocationTrackerService
 * is started and stopped through static calls, with the raw code wrapped in EvvoVelGroupCode.
 * Per-group state listeners live in TrackerStateRegistry, keyed by group code. The last known
 * position comes from LocationTracker, and permission checks go through PermissionChecker. A
 * listener added under a code is dropped by removeTracker with the same code.
 */
package app.evvovel.data

import android.Manifest
import android.content.Context
import app.location3.toGeoPoint
import app.remote.EvvoVelLocationTrackerRepository
import app.evvovel.model.EvvoVelGroupCode
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLocationTrackerState
import app.ui.util.PermissionChecker
import cl.lorviria.evvovel.infrastructure.services.EvvoVelLocationTrackerService
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService
import cl.lorviria.sfgeo.infrastructure.location.tracker.TrackerStateRegistry
import result.Result
import result.toResult

/**
 * Running state and current state are read statically from EvvoVelLocationTrackerService, not
 * from the injected collaborators.
 */
internal class DefaultEvvoVelLocationTrackerRepository(
    private val context: Context,
    private val evvoVelLocationTrackerBroadcastManager: TrackerStateRegistry,
    private val locationTracker: LocationTracker,
    private val areAllPermissionsGranted: PermissionChecker
) : EvvoVelLocationTrackerRepository {

    override fun isTrackingActive(): Boolean = EvvoVelLocationTrackerService.isRunning

    override fun stopTracking() {
        // Only unregisters the registry; stopping the service itself is what disableTracking does.
        evvoVelLocationTrackerBroadcastManager.unregister()
    }

    override fun getTrackingState(): EvvoVelLocationTrackerState =
        EvvoVelLocationTrackerService.state

    override fun registerTrackingListener(
        groupCode: String,
        listener: (LocationTrackerService.State) -> Unit
    ) {
        // The group code is the key that removeTracker later uses to drop this listener.
        evvoVelLocationTrackerBroadcastManager.addListener(groupCode, listener)
    }

    /**
     * True only when both fine and coarse location permissions pass the check; it does not test
     * whether device location is switched on.
     */
    override fun isLocationEnabled(): Boolean =
        areAllPermissionsGranted.hasAllPermissions(
            context,
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )

    // Only a successful lookup yields a location; any failure maps to null.
    override suspend fun getLastLocation(): EvvoVelLocation? =
        (locationTracker.getLastLocation() as? Result.Success)?.value?.toGeoPoint()

    override fun enableTracking(groupCode: String): Result<Unit> =
        runCatching {
            // Any exception thrown while starting the service is returned as a failed Result
            // instead of propagating.
            EvvoVelLocationTrackerService.start(context, EvvoVelGroupCode(groupCode))
        }.toResult()

    override fun disableTracking(groupCode: String): Result<Unit> =
        runCatching {
            EvvoVelLocationTrackerService.stop(context, EvvoVelGroupCode(groupCode))
        }.toResult()

    override fun removeTracker(groupCode: String) {
        // Drops the listener registered under this code; the service keeps running until
        // disableTracking.
        evvoVelLocationTrackerBroadcastManager.removeListener(groupCode)
    }
}
