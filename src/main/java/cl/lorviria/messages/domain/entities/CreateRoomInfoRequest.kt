/*
 * Input for creating room info; both message counts start at zero and the request status defaults
 * to null.
 */
package cl.lorviria.messages.domain.entities

data class CreateRoomInfoRequest(
    val roomId: String,
    val roomType: RoomType,
    val roomRequestStatus: RoomRequestStatus? = null,
    val totalMessagesCount: Long = 0,
    val readMessagesCount: Long = 0
)
