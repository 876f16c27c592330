package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import app.crash.CrashReporter

/**
 * Checks whether the premium dialog has to be shown and forwards the spam alert option change.
 */
class GroupRoomSettingsViewModelBuildRenveTraMenuItemSwitchHandler(
    private val viewModel: GroupRoomSettingsViewModel,
    private val isViewChecked: Boolean
) {
    suspend operator fun invoke() {
        // The premium check runs first, so the option change always gets its result, and errors
        // from the check go to CrashReporter.
        viewModel.onRenveTraOptionChanged(
            isViewChecked,
            viewModel.shouldDisplayJoinPremiumDialog(
                GroupRoomSettingsViewModelBuildRenveTraMenuItemPremiumCheckError(CrashReporter)
            )
        )
    }
}
