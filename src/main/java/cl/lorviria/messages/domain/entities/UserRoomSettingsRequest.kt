/*
 * Carries a settings change in one of two shapes: an update to existing settings identified by
 * settingsId, or new settings for a roomId and userUuid. The private constructor forces callers
 * through the two companion factories, and each factory leaves the other shape's ids null.
 */
package cl.lorviria.messages.domain.entities

class UserRoomSettingsRequest private constructor(
    val settingsId:    String?,
    val roomId:        String?,
    val userUuid:      String?,
    val muteValue:     SettingsMuteValue,
    val userRole:      RoomUserRole
) {

    override fun toString(): String = "UserRoomSettingsRequest(settingsId=${this.settingsId}, roomId=${this.roomId}, userUuid=${this.userUuid}, muteValue=${this.muteValue})"

    companion object {
        fun fromExistent(
            settingsId: String,
            muteValue: SettingsMuteValue,
            userRole: RoomUserRole
        ) = UserRoomSettingsRequest(
            settingsId = settingsId,
            roomId = null,
            userUuid = null,
            muteValue = muteValue,
            userRole = userRole

        )

        fun fromNew(
            roomId: String,
            userUuid: String,
            muteValue: SettingsMuteValue,
            userRole: RoomUserRole
        ) = UserRoomSettingsRequest(
            settingsId = null,
            roomId = roomId,
            userUuid = userUuid,
            muteValue = muteValue,
            userRole = userRole
        )
    }
}
