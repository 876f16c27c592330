/*
 * Returns the repository's current tracker state unchanged on each call, without caching.
 */
package evvovel.usecases

import app.remote.EvvoVelLocationTrackerRepository
import app.evvovel.model.EvvoVelLocationTrackerState

class GetTrackerState(private val trackerRepository: EvvoVelLocationTrackerRepository) {
    fun getTrackerState(): EvvoVelLocationTrackerState {
        return trackerRepository.getTrackingState()
    }
}
