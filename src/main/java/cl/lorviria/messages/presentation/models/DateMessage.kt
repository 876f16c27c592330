/*
 * A message holding only an id, room and timestamp, and always typed DATE, so date entries sit
 * among messages.
 */
package cl.lorviria.messages.presentation.models

import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.MessageType

data class DateMessage(
    override val uuid: String, override val roomId: String, override val dateInMillis: Long
) : Message(
    uuid = uuid, roomId = roomId, dateInMillis = dateInMillis, type = MessageType.DATE
)
