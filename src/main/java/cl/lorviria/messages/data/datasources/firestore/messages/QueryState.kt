/*
 * Holds the mutable state of one messages query across pages: the last visible snapshot as cursor,
 * the end-reached and first-time flags, the collected messages, their meta, the source and the
 * live subscription. Callers mutate these fields directly, and reset returns them to a starting
 * point.
 */
package cl.lorviria.messages.data.datasources.firestore.messages

import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.domain.entities.MessagesMeta
import cl.lorviria.messages.domain.entities.MessagesSource
import com.google.firebase.firestore.DocumentSnapshot

data class QueryState(
    var lastVisibleMessage: DocumentSnapshot? = null,
    var isLastMessageReached: Boolean = false,
    var isFirstTime: Boolean = true,
    val messages: MutableList<MessageDto> = mutableListOf(),
    var messagesMeta: MessagesMeta? = null,
    var querySource: MessagesSource = MessagesSource.Request,
    var messagesSubscription: MessagesSubscription? = null
) {
    fun reset() {
        this.lastVisibleMessage = null
        this.isLastMessageReached = false
        this.isFirstTime = true
        // Reset sets Subscription, while a freshly built state starts with Request.
        this.querySource = MessagesSource.Subscription
        this.messages.clear()
        this.messagesMeta = null
        // Only remove is called; the field keeps its reference, and a null subscription is
        // skipped.
        this.messagesSubscription?.remove()
    }
}
