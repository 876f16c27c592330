package evvovel.usecases

import app.remote.LocationTrackerService
import app.evvovel.model.EvvoVelLocationTrackerState

/**
 * Passes the service state through with no group check.
 */
class GetTrackerState(private val trackerRepository: LocationTrackerService) {
    fun getTrackerState(): EvvoVelLocationTrackerState {
        return trackerRepository.getTrackingState()
    }
}
