/*
 * Sends a new message through MessagesRepository, passing the caller's callback on so it receives
 * the Firestore send result directly, with no checks or mapping here.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.domain.entities.NewMessageRequest
import cl.lorviria.messages.domain.repositories.MessagesRepository

class SendMessage(
    private val messagesRepository: MessagesRepository
) {

    operator fun invoke(newMessageRequest: NewMessageRequest, onCompleted: (FirestoreSendMessageResult) -> Unit) {
        messagesRepository.sendMessage(newMessageRequest, onCompleted)
    }
}
