/*
 * Callback for saving the "only admins send messages" setting. On success it tracks the change and
 * publishes a SettingsUpdated state built from the settings that were sent. On failure it logs the
 * error, puts back the room-settings state captured before the save, and publishes an
 * UpdatingError built from that restored value.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.messages.domain.entities.GroupRoomSettings
import cl.lorviria.messages.domain.entities.onlyAdminsSendMessages
import app.crash.CrashReporter
import result.Result
import result.StateProperty
import timber.log.Timber

/**
 * Handles the result of saving the "only admins send messages" setting,
 * restoring the previous state when saving fails.
 */
class GroupRoomSettingsViewModelSaveOnlyAdminsSendMessagesSettingsResult(
    private val settingsToSave: GroupRoomSettings,
    private val viewModel: GroupRoomSettingsViewModel,
    private val newOnlyAdminsSendMessages: Boolean,
    private val roomSettingsStateBeforeSave: StateProperty<GroupRoomSettings>
) : (Result<String>) -> Unit {

    override fun invoke(updateResult: Result<String>) {
        if (updateResult is Result.Success) {
            Timber.e("Saved room settings successfully | $settingsToSave")
            viewModel.trackChangeOnlyAdminsSendMessagesSettings(
                settingsToSave.id,
                newOnlyAdminsSendMessages
            )
            // The checked state comes from settingsToSave, while the tracking call above uses
            // newOnlyAdminsSendMessages; the second argument is true here and false in the failure
            // branch.
            val menuItem =
                viewModel.buildOnlyAdminsSendMessagesMenuItem(settingsToSave.onlyAdminsSendMessages, true)
            viewModel._updateGroupRoomSettingsViewState
                .setValue(UpdateGroupRoomSettingsViewState.SettingsUpdated(settingsToSave, menuItem))
        } else if (updateResult is Result.Failure) {
            val t = updateResult.throwable
            CrashReporter.log(t)

            viewModel.currentGroupRoomSettingsState = roomSettingsStateBeforeSave.copy()
            // If the restored snapshot holds no value, this throws IllegalArgumentException before
            // any error state is published.
            val settings = viewModel.currentGroupRoomSettingsState?.value
                ?: throw IllegalArgumentException("Required value was null.")
            val menuItem =
                viewModel.buildOnlyAdminsSendMessagesMenuItem(settings.onlyAdminsSendMessages, false)
            viewModel._updateGroupRoomSettingsViewState
                .setValue(UpdateGroupRoomSettingsViewState.UpdatingError(t, menuItem))
        }
    }
}
