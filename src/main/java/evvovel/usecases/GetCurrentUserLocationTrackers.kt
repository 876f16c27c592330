/*
 * Passes the tracker repository's last known location straight through as a suspending call, so
 * callers must handle a null location.
 */
package evvovel.usecases

import app.evvovel.model.EvvoVelLocation
import app.remote.EvvoVelLocationTrackerRepository

class GetCurrentUserLocationTrackers(
    private val evvoVelLocationTrackerRepository: EvvoVelLocationTrackerRepository
) {

    suspend fun getCurrentUserLocationTrackers(): EvvoVelLocation? {
        return evvoVelLocationTrackerRepository.getLastLocation()
    }
}
