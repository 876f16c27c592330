/*
 * Pairs a room's per-user settings state with its room settings state, in one of two shapes. Group
 * narrows the room settings to GroupRoomSettings and adds the group's notification settings.
 * Direct narrows them to DirectRoomSettings. Because the base class is sealed, a when over it is
 * exhaustive with these two cases.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models

import cl.lorviria.messages.domain.entities.DirectRoomSettings
import cl.lorviria.messages.domain.entities.GroupRoomSettings
import cl.lorviria.messages.domain.entities.RoomSettings
import cl.lorviria.messages.domain.entities.UserRoomSettings
import result.StateProperty

/**
 * The out projection on roomSettingsState lets each subclass override it with its own narrower
 * StateProperty type.
 */
sealed class RoomSettingsWrapper(
    open val userRoomSettingsState: StateProperty<UserRoomSettings>,
    open val roomSettingsState: StateProperty<out RoomSettings>
) {

    data class Group(
        override val userRoomSettingsState: StateProperty<UserRoomSettings>,
        override val roomSettingsState: StateProperty<GroupRoomSettings>,
        val groupSettingsState: StateProperty<GroupNotificationSettings>
    ) : RoomSettingsWrapper(userRoomSettingsState, roomSettingsState)

    data class Direct(
        override val userRoomSettingsState: StateProperty<UserRoomSettings>,
        override val roomSettingsState: StateProperty<DirectRoomSettings>
    ) : RoomSettingsWrapper(userRoomSettingsState, roomSettingsState)
}
