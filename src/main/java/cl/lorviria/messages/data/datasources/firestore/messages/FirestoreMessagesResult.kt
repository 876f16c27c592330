/*
 * Outcomes that the query manager emits: a page of messages with optional meta, the end-of-list
 * signal, or a listener or null-snapshot error.
 */
package cl.lorviria.messages.data.datasources.firestore.messages

import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.domain.entities.MessagesMeta

sealed class FirestoreMessagesResult {
  data class Success(val messages: List<MessageDto>, val meta: MessagesMeta?) :
      FirestoreMessagesResult()

  object LastMessageReached : FirestoreMessagesResult()

  data class Failed(val error: Throwable) : FirestoreMessagesResult()
}
