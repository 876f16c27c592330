package app.remote

import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLocationTrackerState
import result.Result

interface LocationTrackerService{

    suspend fun getLastLocation(): EvvoVelLocation

    fun getTrackerState(): EvvoVelLocationTrackerState

    fun isLocationEnabled(): Boolean

    /**
     * Listeners are stored under an owner key. Pass the same key to removeTrackingListener to
     * unregister.
     */
    fun observeTrackingState(owner: String, callable: (LocationTracker.State) -> Unit)

    fun removeTrackingListener(owner: String)

    fun enableTracking(owner: String): Result<Unit>

    fun disableTracking(owner: String): Result<Unit>

    /**
     * This takes no owner key, unlike enableTracking and disableTracking.
     */
    fun stopTracking()

    fun isTrackingActive(): Boolean
}
