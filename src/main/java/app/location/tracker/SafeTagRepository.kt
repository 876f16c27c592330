/*
 * Fetches, updates and removes a safe tag tied to a location. Every operation suspends and reports
 * failure through Result.
 */
package app.location.tracker

import domain.bradetra.IsLocationSaved
import domain.bradetra.BradeTraLocation
import domain.bradetra.BradeTraTrackerCommand
import result.Result

interface SafeTagRepository {
    /**
     * This returns domain.bradetra.IsLocationSaved, not the app.evvovel.model class with that
     * name.
     */
    suspend fun fetchSafeTag(): Result<IsLocationSaved>

    /**
     * An update needs both the location and a tracker command.
     */
    suspend fun updateSafeTag(
        location: BradeTraLocation,
        command: BradeTraTrackerCommand,
    ): Result<Unit>

    /**
     * Removal takes only the location, with no command.
     */
    suspend fun removeSafeTag(location: BradeTraLocation): Result<Unit>
}
