package groupanalytics

import result.Result
import result.toResult

class UpdateUserPropertiesForGroups(
    private val repository: GroupUserPropertiesRepository,
) {

    /**
     * runCatching turns an exception from setProperties into a Result.Failure.
     */
    operator fun invoke(properties: Set<GroupUserProperty>): Result<Unit> = runCatching {
        repository.setProperties(properties)
    }.toResult()
}
