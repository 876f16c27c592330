/*
 * Text preview of a latest message, passing TEXT and createdAt up to LastMessage.
 */
package cl.lorviria.messages.domain.entities

data class TextLastMessage(
    override val createdAt: Long,
    val text: String,
    val sentBy: SentBy,
) : LastMessage(MessageType.TEXT, createdAt)
