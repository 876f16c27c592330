/*
 * Declares the two suspend operations that track or release a named group's location, each
 * reporting success or failure through Result.
 */
package evvovel.usecases

import result.Result

interface EvvoVelLocationToggle {
    data class Response(val wasFeatureEnabled : Boolean)

    sealed interface TrackingAction {
        object Release : TrackingAction
        object Track : TrackingAction
    }

    suspend fun toggleTracking(
        action : TrackingAction,
        groupName : String,
        propagateState : Boolean
    ) : Result<Response>

    suspend fun trackOrRelease(
        action: TrackingAction,
        groupName: String
    ): Result<Unit>
}
