/*
 * Holds the room status, which arrives as an object with a name.
 */
package cl.lorviria.messages.data.dtos.rooms

data class DirectUserRoomStatusDto (
    val name: String,
)
