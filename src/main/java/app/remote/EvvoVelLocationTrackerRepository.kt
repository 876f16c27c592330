/*
 * Declares the location-tracking contract: reading the last location and the tracker state,
 * keeping state listeners under a string key, and enabling or disabling tracking per owner, with
 * the outcome of each reported as a Result.
 */
package app.remote

import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLocationTrackerState
import result.Result

interface EvvoVelLocationTrackerRepository{

    suspend fun getLastLocation(): EvvoVelLocation?

    fun getTrackingState(): EvvoVelLocationTrackerState

    fun isLocationEnabled(): Boolean

    /**
     * Listeners are stored under an owner key. Pass the same key to removeTracker to
     * unregister.
     */
    fun registerTrackingListener(groupCode: String, listener: (LocationTrackerService.State) -> Unit)

    fun removeTracker(groupCode: String)

    fun enableTracking(owner: String): Result<Unit>

    fun disableTracking(owner: String): Result<Unit>

    fun stopTracking()

    fun isTrackingActive(): Boolean
}
