package cl.lorviria.messages.domain.repositories

import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.datasources.RoomMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.domain.entities.NewMessageRequest

interface MessagesRepository {

    fun resetMessagesState(roomIds: Set<RoomMessagesDataSource.StateSource>)

    fun requestMessages(roomId: String, listener: MessagesListener): MessagesSubscription

    fun sendMessage(request: NewMessageRequest, callback: (FirestoreSendMessageResult) -> Unit)
}
