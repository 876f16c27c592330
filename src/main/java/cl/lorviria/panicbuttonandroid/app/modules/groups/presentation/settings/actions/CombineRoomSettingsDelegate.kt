/*
 * Defines the two updates a combine class must support: folding room settings, or a
 * user-room-settings state, into its current wrapper and returning the updated wrapper.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

import cl.lorviria.messages.domain.entities.RoomSettings
import cl.lorviria.messages.domain.entities.UserRoomSettings
import result.StateProperty

interface CombineRoomSettingsDelegate<TResult> {
    fun updateRoomSettingsWrapperWith(roomSettings: RoomSettings): TResult
    fun updateRoomSettingsWrapperWith(stateProperty: StateProperty<UserRoomSettings>): TResult
}
