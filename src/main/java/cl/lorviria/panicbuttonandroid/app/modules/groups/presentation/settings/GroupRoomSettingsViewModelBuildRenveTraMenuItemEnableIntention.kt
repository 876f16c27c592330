package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import groupcode.GroupKeyFactory

/**
 * Notifies the intention to enable the spam alert for the given group.
 */
class GroupRoomSettingsViewModelBuildRenveTraMenuItemEnableIntention(
    private val viewModel: GroupRoomSettingsViewModel,
    private val rawGroupCode: String
) {
    suspend operator fun invoke() {
        // The raw group code is turned into a group key on every call, and nothing is kept between
        // calls.
        viewModel.notifyEnableRenveTraIntention.execute(GroupKeyFactory.create(rawGroupCode))
    }
}
