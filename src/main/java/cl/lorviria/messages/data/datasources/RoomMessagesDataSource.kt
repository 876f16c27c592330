package cl.lorviria.messages.data.datasources

import cl.lorviria.messages.data.DtoMessagesListener
import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.domain.entities.NewMessageRequest

interface RoomMessagesDataSource {
    /**
     * The outcome arrives through the callback instead of a suspend return.
     */
    fun sendMessage(request: NewMessageRequest, callback: (FirestoreSendMessageResult) -> Unit)

    fun requestMessages(roomId: String, listener: DtoMessagesListener): MessagesSubscription

    fun resetState(sources: Set<StateSource>)

    /**
     * Picks which parts of state resetState clears.
     */
    enum class StateSource { Users, Messages }
}
