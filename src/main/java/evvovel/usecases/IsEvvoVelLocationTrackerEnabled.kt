/*
 * Answers whether location tracking is enabled by a direct, non-suspending call to the tracker
 * repository.
 */
package evvovel.usecases

import app.remote.EvvoVelLocationTrackerRepository

class IsEvvoVelLocationTrackerEnabled(
    private val evvoVelLocationTrackerRepository: EvvoVelLocationTrackerRepository
) {

    fun checkLocationTrackerFeatureForGroup(): Boolean {
        return evvoVelLocationTrackerRepository.isLocationEnabled()
    }
}
