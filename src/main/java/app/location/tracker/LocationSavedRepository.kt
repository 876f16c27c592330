/*
 * Stores and reads back a saved-location flag. Each operation reports failure through Result.
 */
package app.location.tracker

import result.Result

interface LocationSavedRepository {
    suspend fun setLocationSaved(isSaved: Boolean): Result<Unit>

    suspend fun isLocationSaved(): Result<Boolean>
}
