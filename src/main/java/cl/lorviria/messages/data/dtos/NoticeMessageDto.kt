/*
 * Message DTO for notice events. It is turned into a NoticeMessage only when its required fields
 * are present.
 */
package cl.lorviria.messages.data.dtos

import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.NoticeMessage
import cl.lorviria.messages.domain.exceptions.DomainModelCastException

data class NoticeMessageDto(
    override val documentId: String,
    override val roomId: String?,
    override val type: String?,
    override val dateInMillis: Long?,
    val eventKey: String?,
    val userFullname: String?,
    val userUuid: String?
) : MessageDto(documentId, roomId, type, dateInMillis) {

    /**
     * Requires a non-empty roomId and eventKey and a non-null date. The user fields may be null
     * and pass through, and type is ignored. On failure the exception carries the data-class
     * toString of every field.
     */
    override fun toDomain(): Message {
        if (!roomId.isNullOrEmpty()
            && dateInMillis != null
            && !eventKey.isNullOrEmpty()) {

            return NoticeMessage(
                uuid = documentId,
                roomId = roomId,
                dateInMillis = dateInMillis,
                eventKey = eventKey,
                userUuid = userUuid,
                userFullname = userFullname
            )
        } else {
            throw DomainModelCastException(this.toString())
        }
    }

}
