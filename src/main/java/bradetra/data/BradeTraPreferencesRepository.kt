/*
 * Implements LocationSavedRepository on BradeTraPreferencesDataStore, storing and reading the
 * location-saved flag as the skip-all-set-screen preference and returning the store's Result as
 * is.
 */
package bradetra.data

import app.lorridex.BradeTraPreferencesDataStore
import result.Result
import app.location.tracker.LocationSavedRepository

class BradeTraPreferencesRepository(
    private val bradeTraPreferencesDataStore: BradeTraPreferencesDataStore,
) : LocationSavedRepository {

    override suspend fun setLocationSaved(enabled: Boolean): Result<Unit> =
        bradeTraPreferencesDataStore.saveSkipAllSetScreen(enabled)

    override suspend fun isLocationSaved(): Result<Boolean> =
        bradeTraPreferencesDataStore.shouldSkipAllSetScreen()
}
