/*
 * Group-chat user room that decides send permission by passing the user's role to the room's group
 * settings.
 */
package cl.lorviria.messages.domain.entities

/**
 * Extended [UserRoom] object for group chat mode.
 */
data class GroupUserRoom(
    override var room: Room,
    override val userRoomSettings: UserRoomSettings?,
    val groupUserRoomData: GroupUserRoomData? = null
) : UserRoom(room = room, userRoomSettings = userRoomSettings) {

    override fun userCanSendMessages(): Boolean {
        // A missing settings object or role throws instead of falling back to a default
        // permission.
        val userRole = userRoomSettings?.userRole
            ?: throw NullPointerException(
                "User role is null. Room Id: $id | Room Name: $name"
            )
        // The room's settings must be GroupRoomSettings, or this cast throws.
        return (room.settings as GroupRoomSettings).userCanSendMessages(userRole)
    }

    override fun copyObject(): UserRoom = copy()

    override fun copyObject(room: Room): GroupUserRoom = copy(room = room)
}
