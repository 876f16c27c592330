/*
 * Closed set of states for updating a group room's settings; every state carries the
 * RoomSettingsItem involved, so whoever handles a state can tell which item it refers to.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.messages.domain.entities.GroupRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem

sealed class UpdateGroupRoomSettingsViewState {
  data class ParamError(val roomSettingsItem: RoomSettingsItem) :
      UpdateGroupRoomSettingsViewState()

  data class UpdatingSettings(val roomSettingsItem: RoomSettingsItem) :
      UpdateGroupRoomSettingsViewState()

  data class UpdatingError(val error: Throwable, val roomSettingsItem: RoomSettingsItem) :
      UpdateGroupRoomSettingsViewState()

  /**
   * Only this state also carries the resulting GroupRoomSettings, alongside the item that was
   * updated.
   */
  data class SettingsUpdated(
      val roomSettings: GroupRoomSettings,
      val roomSettingsItem: RoomSettingsItem
  ) : UpdateGroupRoomSettingsViewState()
}
