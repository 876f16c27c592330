package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import app.crash.CrashReporter
import app.ui.util.LiveDataUtils
import timber.log.Timber

/**
 * Shows the premium dialog when EvvoVel is enabled by a user who needs it, otherwise applies the change.
 */
class GroupRoomSettingsViewModelOnEvvoVelSwitchActionCheckedHandler(
    private val isChecked: Boolean,
    private val viewModel: GroupRoomSettingsViewModel
) {

    suspend operator fun invoke() {

        // Only turning EvvoVel on can lead to the premium dialog; turning it off skips the check
        // and goes straight to the setting change.
        if (isChecked && viewModel.shouldDisplayJoinPremiumDialog(
                GroupRoomSettingsViewModelOnEvvoVelSwitchActionCheckedPremiumCheckError(CrashReporter)
            )
        ) {
            val settingsItem = viewModel.buildEvvoVelMenuItem(
                isNonPremiumUserForEvvoVel = true,
                evvoVelEnabled = false
            )
            // The flag and the menu item both report EvvoVel off, which undoes the tap, and the
            // setting is never saved on this path.
            viewModel.currentIsEvvoVelEnabledForGroup = false
            viewModel._groupSettingsViewState
                .postValue(
                    GroupSettingsViewState.EvvoVelSettingsLoaded(settingsItem)
                )
            LiveDataUtils.postEvent(
                viewModel._viewEffect,
                GroupRoomSettingsViewEffect.DisplayJoinPremiumDialogForEvvoVel(
                    RentaDorEvent.BenefitSource.EvvovelJoinSub
                )
            )

        } else {
            Timber.tag("EvvoVelDebug").d("Update setting isChecked {$isChecked}")
            viewModel.onTryToChangeEvvoVelSetting(isChecked)
        }
    }
}
