/*
 * Holds one user's settings for one room: its mute value and role.
 */
package cl.lorviria.messages.domain.entities

data class UserRoomSettings(
    val uuid: String,
    val roomId: String,
    val userUuid: String,
    val muteValue: SettingsMuteValue,
    val userRole: RoomUserRole,
)
