/*
 * Builds a text message DTO for one author in one room, tagged with the lowercase text type name
 * and dated in epoch milliseconds taken from the given Date.
 */
package cl.lorviria.messages.data.factories

import cl.lorviria.messages.data.dtos.TextMessageDto
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.lowerName
import java.util.Date

internal object TextMessageDtoFactory {
    fun create(id: String, room: String, userUuid: String, text: String, timestamp: Date): TextMessageDto {
        return TextMessageDto(
            documentId = id,
            roomId = room,
            type = MessageType.TEXT.lowerName,
            dateInMillis = timestamp.time,
            userUuid = userUuid,
            text = text
        )
    }
}
