/*
 * Builds a group user room from a room and optional settings.
 */
package cl.lorviria.messages.domain.entities

object UserRoomFactory {
    fun createGroupUserRoom(room: Room, settings: UserRoomSettings?): GroupUserRoom =
        GroupUserRoom(room = room, userRoomSettings = settings)
}
