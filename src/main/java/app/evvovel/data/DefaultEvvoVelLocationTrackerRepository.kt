package app.evvovel.data

import android.Manifest
import android.content.Context
import app.location.toGeoPoint
import app.remote.LocationTrackerService
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLocationTrackerState
import app.ui.util.PermissionChecker
import cl.lorviria.evvovel.infrastructure.services.EvvoVelLocationTrackerService
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import cl.lorviria.sfgeo.infrastructure.location.tracker.TrackerService
import cl.lorviria.sfgeo.infrastructure.location.tracker.TrackerStateRegistry
import result.Result
import result.toResult

/**
 * Running state and current state are read statically from EvvoVelLocationTrackerService, not
 * from the injected collaborators.
 */
class DefaultEvvoVelLocationTrackerRepository(
    private val context: Context,
    private val evvoVelLocationTrackerBroadcastManager: TrackerStateRegistry,
    private val locationTracker: LocationTracker,
    private val areAllPermissionsGranted: PermissionChecker
) : LocationTrackerService {

    override fun isTrackingActive(): Boolean = EvvoVelLocationTrackerService.isRunning()

    /**
     * This only unregisters the state registry; the service is not disabled here.
     */
    override fun stopTracking() {
        evvoVelLocationTrackerBroadcastManager.unregister()
    }

    override fun getTrackingState(): EvvoVelLocationTrackerState =
        EvvoVelLocationTrackerService.currentState()

    /**
     * Listeners are keyed by groupCode, the same key removeTracker uses.
     */
    override fun registerTrackingListener(
        groupCode: String,
        onServiceStateChanged: (TrackerService.ServiceState) -> Unit
    ) {
        evvoVelLocationTrackerBroadcastManager.addListener(groupCode, onServiceStateChanged)
    }

    override fun isLocationEnabled(): Boolean =
        areAllPermissionsGranted(
            context,
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )

    // Only a successful lookup yields a location; any failure maps to null.
    override suspend fun lastKnownLocation(): EvvoVelLocation? =
        (locationTracker.getLastLocation() as? Result.Success)?.data?.toGeoPoint()

    /**
     * Exceptions from starting the service become a failed Result instead of propagating.
     */
    override fun enableTracking(groupCode: String): Result<Unit> =
        runCatching {
            EvvoVelLocationTrackerService.enable(context, groupCode)
        }.toResult()

    override fun disableTracking(groupCode: String): Result<Unit> =
        runCatching {
            EvvoVelLocationTrackerService.disable(context, groupCode)
        }.toResult()

    /**
     * Removes only this group's listener; tracking itself keeps running.
     */
    override fun removeTracker(groupCode: String) {
        evvoVelLocationTrackerBroadcastManager.removeListener(groupCode)
    }
}
