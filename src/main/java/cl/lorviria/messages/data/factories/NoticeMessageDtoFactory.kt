/*
 * Builds notice message DTOs tagged with the lowercase notice type name, keeping the event key and
 * allowing the user name and id to be null.
 */
package cl.lorviria.messages.data.factories

import cl.lorviria.messages.data.dtos.NoticeMessageDto
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.lowerName
import java.util.Date

internal object NoticeMessageDtoFactory {
    fun create(
        id: String, roomId: String, timestamp: Date, eventKey: String, userName: String?, userUuid: String?
    ) : NoticeMessageDto {
        // timestamp.time is milliseconds since the epoch, so a Date one second after the epoch is
        // stored as 1000.
        return NoticeMessageDto(
            documentId = id,
            roomId = roomId,
            type = MessageType.NOTICE.lowerName,
            dateInMillis = timestamp.time,
            eventKey = eventKey,
            userFullname = userName,
            userUuid = userUuid,
        )
    }
}
