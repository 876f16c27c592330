/*
 * Decides whether the feature is on for a group. A global enablement check runs first, and only a
 * successful true leads to fetching the per-group feature state and asking its
 * isEvvoVelEnabledForGroup.
 */
package evvovel.usecases

import result.Result
import result.flatMap

class IsEvvoVelEnabledForGroup(
    private val getEvvoVelFeatureStateForUserInGroup: GetEvvoVelFeatureStateForUserInGroup,
    private val shouldLoadEvvoVelFeature: EvvoVelFeatureFlow,
) {

    suspend operator fun invoke(groupCode: String): Result<Boolean> {
        // A failure from the global check is returned as it is, and a successful false
        // short-circuits to false. In both cases the per-group lookup is never called.
        return when (val shouldLoadResult = shouldLoadEvvoVelFeature.observeEnabled()) {
            is Result.Success -> when (shouldLoadResult.value) {
                false -> Result.Success(false)
                true ->
                    getEvvoVelFeatureStateForUserInGroup(groupCode)
                        .flatMap { Result.Success(it.isEvvoVelEnabledForGroup()) }
            }

            is Result.Failure -> shouldLoadResult
        }
    }
}
