/*
 * Represents the outcome of changing a group's notification settings as a closed set of states, so
 * a when over it can cover every case; each state carries the RoomSettingsItem it refers to.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.GroupNotificationSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem

sealed class UpdateGroupSettingsViewState {
    data class UpdatingSettings(val roomSettingsItem: RoomSettingsItem) : UpdateGroupSettingsViewState()

    /**
     * Only this state also carries the resulting GroupNotificationSettings.
     */
    data class SettingsUpdated(
        val groupNotificationSettings: GroupNotificationSettings,
        val roomSettingsItem: RoomSettingsItem
    ) :
        UpdateGroupSettingsViewState()

    data class UpdatingError(
        val error: Throwable,
        val roomSettingsItem: RoomSettingsItem
    ) :
        UpdateGroupSettingsViewState()

    data class ParamError(val roomSettingsItem: RoomSettingsItem) : UpdateGroupSettingsViewState()
}
