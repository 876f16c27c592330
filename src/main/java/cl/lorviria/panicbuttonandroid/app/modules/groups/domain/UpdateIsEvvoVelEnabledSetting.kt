/*
 * Saves a group's EvvoVel-enabled flag through a partial group update and returns that update's
 * result. When the update succeeds and the flag is being turned off, it also calls trackOrRelease
 * with the Track action for the group's EvvoVel code. A failed update skips that call.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

import app.evvovel.model.EvvoVelGroupCode
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests.GroupSettingChange
import groupupdates.GroupPartialUpdater
import result.Result
import evvovel.usecases.EvvoVelLocationToggle
import evvovel.usecases.ToggleEvvoVelLocationTracking
import timber.log.Timber

class UpdateIsEvvoVelEnabledSetting(
    private val updateGroupPartially: GroupPartialUpdater,
    private val toggleEvvoVelLocationTracking: ToggleEvvoVelLocationTracking
) {

    suspend operator fun invoke(groupId: String, isEvvoVelEnabled: Boolean): Result<Unit> {
        // The flag goes out as a one-element set of changes for the group.
        val change = GroupSettingChange.GroupSubscriptionOptions(isEvvoVelEnabled)
        return when (val result = updateGroupPartially.update(groupId, setOf(change))) {
            is Result.Success -> {
                if (isEvvoVelEnabled) {
                    result
                } else {
                    // The tracking toggle outcome is only logged; the update result is returned
                    val toggleResult = toggleEvvoVelLocationTracking.trackOrRelease(
                        EvvoVelLocationToggle.TrackingAction.Track,
                        EvvoVelGroupCode(groupId).code
                    )
                    Timber.d("toggleEvvoVelLocationTracking result {$toggleResult}")
                    result
                }
            }
            is Result.Failure -> result
        }
    }
}
