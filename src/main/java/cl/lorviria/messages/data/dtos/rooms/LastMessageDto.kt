/*
 * Converts a last-message payload into a domain LastMessage by resolving its type string first,
 * and builds only text messages; any other type or missing field ends in an exception.
 */
package cl.lorviria.messages.data.dtos.rooms

import cl.lorviria.messages.domain.entities.LastMessage
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.SentBy
import cl.lorviria.messages.domain.entities.TextLastMessage
import cl.lorviria.messages.domain.exceptions.DomainModelCastException
import java.util.Locale

data class LastMessageDto(
    val type: String?,
    val text: String?,
    val createdAt: Long?,
    val sentByDto: SentByDto? = null
){
    // Private Methods
    private fun getMessageType(): MessageType{
        // Matching ignores case, so "text" becomes TEXT. A null type fails in requireNotNull and
        // an unknown name fails in valueOf, and both happen before any field is checked.
        return MessageType.valueOf(requireNotNull(type).uppercase(Locale.ROOT))
    }

    // To Domain
    @Throws(DomainModelCastException::class, Exception::class)
    fun toDomain(): LastMessage {
        val messageType = getMessageType()

        return when(messageType){
            MessageType.TEXT -> {
                val sentBy: SentBy? = sentByDto?.toDomain()
                // The sender is converted before this check, so a sender with a null field throws
                // from SentByDto first.
                if (createdAt == null || text == null || sentBy == null){
                    throw DomainModelCastException(this.toString())
                }
                TextLastMessage(createdAt, text, sentBy)
            }
            MessageType.NOTICE -> throw DomainModelCastException("Unsupported NOTICE type")
            MessageType.DATE -> throw DomainModelCastException("Unsupported DATE type")
        }
    }

}
