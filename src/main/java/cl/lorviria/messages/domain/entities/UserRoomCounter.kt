package cl.lorviria.messages.domain.entities

/**
 * Message counters of one room of the user.
 */
data class UserRoomCounter(
    val roomId: String,
    val totalMessagesCount: Long,
    val readMessagesCount: Long = 0,
    val roomType: RoomType,
    val roomStatus: RoomRequestStatus?
)
