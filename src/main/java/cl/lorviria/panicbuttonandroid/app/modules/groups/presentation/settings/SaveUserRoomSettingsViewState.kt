/*
 * Closed set of states for saving a user's room settings; every state except the in-progress
 * object carries the settings and a string resource id for the mute label, and the settings may be
 * null in both error states.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import androidx.annotation.StringRes
import cl.lorviria.messages.domain.entities.UserRoomSettings

sealed class SaveUserRoomSettingsViewState {
  data class ParamError(val roomSettings: UserRoomSettings?, @StringRes val muteLabelTextId: Int) :
      SaveUserRoomSettingsViewState()

  data class SavingError(
      val error: Throwable,
      val roomSettings: UserRoomSettings?,
      @StringRes val muteLabelTextId: Int
  ) : SaveUserRoomSettingsViewState()

  data class SettingsSaved(
      val roomSettings: UserRoomSettings,
      @StringRes val muteLabelTextId: Int
  ) : SaveUserRoomSettingsViewState()

  /**
   * Carries no data, so one shared instance serves every save.
   */
  object SavingSettings : SaveUserRoomSettingsViewState()
}
