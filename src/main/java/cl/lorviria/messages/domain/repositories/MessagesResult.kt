package cl.lorviria.messages.domain.repositories

import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.MessagesMeta

sealed class MessagesResult {

    data class Success(val messages: List<Message>, val meta: MessagesMeta?) : MessagesResult()

    data class Failed(val error: Throwable) : MessagesResult()

    object LastMessageReached : MessagesResult()
}
