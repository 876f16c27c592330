/*
 * Room status payload; RoomDto's direct-room conversion rejects a null status.
 */
package cl.lorviria.messages.data.dtos.rooms

data class RoomStatusDto(
    val name: String,
    val blockedBy: String?,
    val requestedBy: String?
)
