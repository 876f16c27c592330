/*
 * Represents the direct room settings screen as a sealed set of loading, loaded and error states,
 * so a `when` must cover all three; each state carries the block item to render.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.messages.domain.entities.DirectRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem

sealed class DirectRoomSettingsViewState {
    data class LoadingDirectRoomSettings(val blockItem: RoomSettingsItem) : DirectRoomSettingsViewState()
    /**
     * roomSettings is nullable even once loaded, so consumers must handle a missing value.
     */
    data class DirectSettingsLoaded(val roomSettings: DirectRoomSettings?, val blockItem: RoomSettingsItem) : DirectRoomSettingsViewState()
    data class DirectSettingsError(val error: Throwable, val blockItem: RoomSettingsItem) : DirectRoomSettingsViewState()
}
