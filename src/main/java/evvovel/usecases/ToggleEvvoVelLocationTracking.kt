/*
 * Turns location tracking for a group on or off through the tracker repository, and may first
 * change the group's settings. toggleTracking takes the direct path unless propagateState is true
 * and the action is Release. In that case it looks up the caller's role, and an owner first
 * enables the group's subscription option before delegating to trackOrRelease.
 */
package evvovel.usecases

import app.remote.EvvoVelLocationTrackerRepository
import groupupdates.GroupPartialUpdater
import result.Result
import result.flatMap
import evvovel.usecases.EvvoVelLocationToggle.Response
import evvovel.usecases.EvvoVelLocationToggle.TrackingAction
import groupcode.GroupKeyFactory
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests.GroupSettingChange

class ToggleEvvoVelLocationTracking(
    private val evvoVelLocationTrackerRepository : EvvoVelLocationTrackerRepository,
    private val updateGroupPartially : GroupPartialUpdater,
    private val getRoleOfCurrentUserInGroup: GetRoleOfCurrentUserInGroup
) : EvvoVelLocationToggle {
    /**
     * Keeps a failure as it is and wraps the flag only on success, so wasFeatureEnabled reaches
     * the caller only when tracking itself succeeded.
     */
    private fun toResponse(result: Result<Unit>, wasFeatureEnabled: Boolean): Result<Response> {
        return result.flatMap { Result.Success(Response(wasFeatureEnabled)) }
    }

    override suspend fun trackOrRelease(
        action: TrackingAction,
        groupName: String
    ): Result<Unit> {
        return when (action) {
            TrackingAction.Release -> evvoVelLocationTrackerRepository.enableTracking(groupName)
            TrackingAction.Track -> evvoVelLocationTrackerRepository.disableTracking(groupName)
        }
    }

    override suspend fun toggleTracking(
        action: TrackingAction,
        groupName: String,
        propagateState : Boolean
    ): Result<Response> {

        // For example, Track with propagateState true still ends here and reports
        // wasFeatureEnabled false.
        if(!propagateState || action == TrackingAction.Track){
            return toResponse(trackOrRelease(action,groupName), false)
        }else{
            return when(val role = getRoleOfCurrentUserInGroup(groupName)){
                is Result.Success -> {
                    // Only this branch can answer wasFeatureEnabled true, and only when the
                    // settings update succeeds. If that update fails, tracking is left unchanged
                    // and its failure is returned.
                    if(role.value.isOwner){
                        //the owner first turns on the group's subscription option
                        when (val update = updateGroupPartially.update(
                            GroupKeyFactory.create(groupName),
                            setOf(GroupSettingChange.GroupSubscriptionOptions(true))
                        )) {
                            is Result.Success -> toResponse(trackOrRelease(action,groupName), true)
                            is Result.Failure -> update
                        }
                    }else{
                        //not the owner: toggle without changing the group settings
                        toResponse(trackOrRelease(action,groupName), false)
                    }
                }
                is Result.Failure -> role
            }
        }
    }
}
