/*
 * Represents the loading of a user's room settings as a closed set of states; only EmptySettings
 * and SettingsLoaded carry muteLabelTextId.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.messages.domain.entities.SettingsMuteValue
import cl.lorviria.messages.domain.entities.UserRoomSettings

sealed class UserRoomSettingsViewState {
    data class EmptySettings(val muteValue: SettingsMuteValue, val muteLabelTextId: Int) :
        UserRoomSettingsViewState()

    data class SettingsLoaded(val settings: UserRoomSettings, val muteLabelTextId: Int) :
        UserRoomSettingsViewState()

    data class SettingsError(val error: Throwable) : UserRoomSettingsViewState()
    /**
     * States with no data are singleton objects, so they compare by identity.
     */
    object ParamError : UserRoomSettingsViewState()
    object LoadingSettings : UserRoomSettingsViewState()
}
