/*
 * Implements SafeTagRepository over a remote data source and a local location cache: reads check
 * the cache, while updates map the location and command through ActionMapper and send the result
 * to the API.
 */
package bradetra.data

import app.actions.ActionMapper
import cl.lorviria.bradetra.domain.BradeTraException
import app.lorridex.ApiBradeTraDataSource
import app.lorridex.BradeTraLocationCache
import location.DistanceCalculator
import domain.bradetra.IsLocationSaved
import domain.bradetra.BradeTraLocation
import domain.bradetra.BradeTraTrackerCommand
import result.Result
import result.flatMap
import result.toResult
import app.location.tracker.SafeTagRepository

class DefaultBradeTraRepository(
    private val apiDataSource: ApiBradeTraDataSource,
    private val localDataSource: BradeTraLocationCache,
    private val getDistanceBetweenLocations: DistanceCalculator,
) : SafeTagRepository {

    /**
     * A null cached location yields false, and an exception from the cache becomes a Result
     * failure.
     */
    override suspend fun fetchSafeTag(): Result<IsLocationSaved> = runCatching {
        IsLocationSaved(localDataSource.getLocation() != null)
    }.toResult()

    /**
     * The lambda sees the response of a successful call; there, a non-successful response becomes
     * a BradeTraException failure.
     */
    override suspend fun updateSafeTag(
        location: BradeTraLocation,
        command: BradeTraTrackerCommand,
    ): Result<Unit> =
        apiDataSource.saveLocation(with(ActionMapper) { location.toDomainAction(command) }).flatMap { response ->
            if (response.isSuccessful) Result.Success(Unit)
            else Result.Failure(BradeTraException("Unsuccessful response"))
        }

    override suspend fun removeSafeTag(location: BradeTraLocation): Result<Unit> =
        runCatching { localDataSource.setLocation(location) }.toResult()
}
