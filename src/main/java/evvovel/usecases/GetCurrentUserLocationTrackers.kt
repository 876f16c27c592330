package evvovel.usecases

import app.evvovel.model.EvvoVelLocation
import app.remote.LocationTrackerService

class GetCurrentUserLocationTrackers(
    private val evvoVelLocationTrackerRepository: LocationTrackerService
) {

    /**
     * Returns only the last known location; a null from the service is passed straight through.
     */
    suspend fun getCurrentUserLocationTrackers(): EvvoVelLocation? {
        return evvoVelLocationTrackerRepository.getLastLocation()
    }
}
