package cl.lorviria.messages.data.factories

import cl.lorviria.messages.data.dtos.NoticeMessageDto
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.getLowerName
import java.util.Date

internal object NoticeMessageDtoFactory {
    /**
     * Builds a notice DTO typed with getLowerName of NOTICE. timeCreated is the Date in epoch
     * milliseconds, and userName and userUuid may be null.
     */
    fun create(
        id: String, roomId: String, timestamp: Date, eventKey: String, userName: String?, userUuid: String?
    ) : NoticeMessageDto {
        return NoticeMessageDto(
            id = id,
            room = roomId,
            type = MessageType.NOTICE.getLowerName(),
            timeCreated = timestamp.time,
            eventKey = eventKey,
            userName = userName,
            userUuid = userUuid,
        )
    }
}
