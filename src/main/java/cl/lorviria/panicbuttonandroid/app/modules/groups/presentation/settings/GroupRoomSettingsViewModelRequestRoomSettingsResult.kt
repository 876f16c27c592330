/*
 * Routes a combined room-settings result into the view model: a success is split into its three
 * setting states, and a failure goes to a single failure handler together with the admin-or-owner
 * flag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.RoomSettingsWrapper
import result.Result

/**
 * Dispatches the combined room settings result to the view model.
 */
class GroupRoomSettingsViewModelRequestRoomSettingsResult(
    private val isUserAdminOrOwner: Boolean,
    private val viewModel: GroupRoomSettingsViewModel
) : (Result<RoomSettingsWrapper.Group>) -> Unit {
    override fun invoke(result: Result<RoomSettingsWrapper.Group>) {
        if (result is Result.Success) {
            val roomSettings = result.value
            // Group and room settings are forwarded only for admins or owners, while user room
            // settings are forwarded on every success.
            if (isUserAdminOrOwner) {
                viewModel.onGetGroupSettingsSuccessfully(roomSettings.groupSettingsState)
                viewModel.onGetGroupRoomSettingsSuccessfully(roomSettings.roomSettingsState)
            }
            viewModel.onGetUserRoomSettingsSuccessfully(roomSettings.userRoomSettingsState)
        } else if (result is Result.Failure) {
            viewModel.onCombineRoomSettingsFailed(result, isUserAdminOrOwner)
        }
    }
}
