/*
 * Three screen states for the group room settings view, each carrying a RoomSettingsItem, so the
 * screen has data to show while loading, after an error and once loaded.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem

sealed class GroupRoomSettingsViewState {
    data class LoadingGroupRoomSettings(val roomSettingsItem: RoomSettingsItem) :
        GroupRoomSettingsViewState()

    /**
     * Keeps the failure together with the item, so the view can show both.
     */
    data class GroupSettingsError(
        val error: Throwable,
        val roomSettingsItem: RoomSettingsItem
    ) : GroupRoomSettingsViewState()

    data class GroupSettingsLoaded(val roomSettingsItem: RoomSettingsItem) :
        GroupRoomSettingsViewState()
}
