package app.solronia

import app.location.tracker.LocationSavedRepository
import result.Result

class GetBradeTraEnabledUseCase(
    private val bradeTraPreferencesRepository: LocationSavedRepository,
){
    /**
     * This reads the same location-saved flag that SetBradeTraEnabledUseCase writes.
     */
    suspend fun getBradeTraEnabled(): Result<Boolean> {
        return bradeTraPreferencesRepository.isLocationSaved()
    }
}
