package cl.lorviria.messages.domain.entities

/**
 * Request entity from client message sender.
 */
data class NewTextMessageRequest(
    override val roomId: String,
    override val userUuid: String,
    val messageText: String
) : NewMessageRequest(roomId = roomId, userUuid = userUuid)
