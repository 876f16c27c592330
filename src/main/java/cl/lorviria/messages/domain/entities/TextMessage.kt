/*
 * A chat text message; forwards its uuid, room, timestamp and the TEXT type to Message.
 */
package cl.lorviria.messages.domain.entities

data class TextMessage(
    override val uuid: String,
    override val roomId: String,
    override val dateInMillis: Long,
    val user: User,
    val text: String,
) : Message(uuid, roomId, dateInMillis, MessageType.TEXT)
