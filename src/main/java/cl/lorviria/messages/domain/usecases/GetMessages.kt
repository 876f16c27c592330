package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.domain.repositories.MessagesListener
import cl.lorviria.messages.domain.repositories.MessagesRepository

/**
 * Subscribes to a room's messages; every page and update reaches the listener.
 */
class GetMessages(private val messagesRepository: MessagesRepository) {

    operator fun invoke(roomId: String, listener: MessagesListener): MessagesSubscription =
        messagesRepository.requestMessages(roomId, listener)
}
