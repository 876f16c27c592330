package cl.lorviria.messages.data.factories

import cl.lorviria.messages.data.dtos.TextMessageDto
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.getLowerName
import java.util.Date

internal object TextMessageDtoFactory {
    /**
     * The userUuid is stored as sender, and timeCreated is the Date in epoch milliseconds.
     */
    fun create(id: String, room: String, userUuid: String, text: String, timestamp: Date): TextMessageDto {
        return TextMessageDto(
            id = id,
            room = room,
            type = MessageType.TEXT.getLowerName(),
            timeCreated = timestamp.time,
            sender = userUuid,
            text = text
        )
    }
}
