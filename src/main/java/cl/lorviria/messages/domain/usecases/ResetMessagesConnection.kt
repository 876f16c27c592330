/*
 * Asks MessagesRepository to reset its messages state, naming only the Messages state source of
 * RoomMessagesDataSource in the set.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.data.datasources.RoomMessagesDataSource
import cl.lorviria.messages.domain.repositories.MessagesRepository

class ResetMessagesConnection(
    private val messagesRepository: MessagesRepository
) {

    operator fun invoke() {
        messagesRepository.resetMessagesState(
            setOf(RoomMessagesDataSource.StateSource.Messages)
        )
    }
}
