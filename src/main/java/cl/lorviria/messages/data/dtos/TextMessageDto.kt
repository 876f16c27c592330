/*
 * Message DTO for text messages. Its user is attached after construction and is needed for
 * conversion.
 */
package cl.lorviria.messages.data.dtos

import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.TextMessage
import cl.lorviria.messages.domain.exceptions.DomainModelCastException

data class TextMessageDto(
    override val documentId: String,
    override val roomId: String?,
    override val type: String?,
    override val dateInMillis: Long?,
    val text: String?,
    val userUuid: String?,
    var user: UserDto? = null
) : MessageDto(documentId, roomId, type, dateInMillis) {

    /**
     * Converts only when roomId is non-empty and the user, text and date are set; the text itself
     * may be empty. Because user is a var, it needs requireNotNull after the check. userUuid and
     * type are not used.
     */
    override fun toDomain(): Message {
        if (!roomId.isNullOrEmpty()
            && user != null
            && text != null
            && dateInMillis != null) {

            return TextMessage(
                uuid = documentId,
                roomId = roomId,
                dateInMillis = dateInMillis,
                user = requireNotNull(user).toDomain(),
                text = text
            )
        } else {
            throw DomainModelCastException(this.toString())
        }
    }

}
