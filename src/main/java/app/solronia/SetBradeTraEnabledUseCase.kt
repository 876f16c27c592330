/*
 * Writes the flag through LocationSavedRepository.setLocationSaved and returns that call's Result
 * unchanged.
 */
package app.solronia

import app.location.tracker.LocationSavedRepository
import result.Result

class SetBradeTraEnabledUseCase(
    private val bradeTraPreferencesRepository: LocationSavedRepository,
){
    suspend fun setBradeTraEnabled(enabled: Boolean): Result<kotlin.Unit> {
       return bradeTraPreferencesRepository.setLocationSaved(enabled)
    }
}
