/*
 * Maps a possibly null list of message DTOs to domain messages; a null or empty list gives an
 * empty list.
 */
package cl.lorviria.messages.data.extensions

import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.domain.entities.Message

internal fun toDomain(list: List<MessageDto>?): List<Message> {
    return if (list.isNullOrEmpty()) emptyList() else list.map { it.toDomain() }
}
