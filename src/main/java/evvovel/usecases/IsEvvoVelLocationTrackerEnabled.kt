package evvovel.usecases

import app.remote.LocationTrackerService

class IsEvvoVelLocationTrackerEnabled(
    private val evvoVelLocationTrackerRepository: LocationTrackerService
) {

    /**
     * No group id is passed; the answer comes from the service's location setting alone.
     */
    fun checkLocationTrackerFeatureForGroup(): Boolean {
        return evvoVelLocationTrackerRepository.isLocationEnabled()
    }
}
