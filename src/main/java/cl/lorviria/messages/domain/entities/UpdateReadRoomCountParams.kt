package cl.lorviria.messages.domain.entities

/**
 * Marks a room's messages as read, by room type.
 */
sealed class UpdateReadRoomCountParams {
    abstract val roomId: String

    /**
     * A direct room is read up to [messagesCount]; its request status says whether it counts.
     */
    data class ByDirect(
        override val roomId: String,
        val requestStatus: RoomRequestStatus?,
        val messagesCount: Long,
        val updateStrategy: UpdateReadRoomCountStrategy
    ) : UpdateReadRoomCountParams()

    /**
     * A group room is read up to the total count stored for it.
     */
    data class ByGroup(
        override val roomId: String,
        val strategy: UpdateReadRoomCountStrategy
    ) : UpdateReadRoomCountParams()
}
