/*
 * Turns room-message data-source callbacks into domain results. requestMessages converts each
 * Firestore result into a MessagesResult for the listener and drops messages that fail conversion.
 * sendMessage passes successes through unchanged and sends failures through
 * FirestoreErrorHandler.parse. The MessagesSubscription it returns comes straight from the data
 * source.
 */
package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.datasources.RoomMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.FirestoreErrorHandler
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreMessagesResult
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.NewMessageRequest
import cl.lorviria.messages.domain.exceptions.DomainModelCastException
import cl.lorviria.messages.domain.repositories.MessagesListener
import cl.lorviria.messages.domain.repositories.MessagesRepository
import cl.lorviria.messages.domain.repositories.MessagesResult
import timber.log.Timber

internal class MessagesRepositoryImpl(
    private val roomMessagesDataSource: RoomMessagesDataSource
): MessagesRepository {
    /**
     * Turns a conversion failure into a logged null, so one malformed message is skipped instead
     * of failing the whole result; mapNotNull in requestMessages relies on this.
     */
    private fun MessageDto.mapToDomain(): Message? =
        try {
            toDomain()
        } catch (e: DomainModelCastException) {
            Timber.e(e)
            null
        }

    override fun requestMessages(
        roomId: String,
        listener: MessagesListener
    ): MessagesSubscription =
        roomMessagesDataSource.requestMessages(roomId) { result ->
            when (result) {
                is FirestoreMessagesResult.Failed -> listener.onCompleted(
                    MessagesResult.Failed(result.error)
                )
                // Forwarded as its own case rather than as an empty Success.
                FirestoreMessagesResult.LastMessageReached -> listener.onCompleted(
                    MessagesResult.LastMessageReached
                )
                is FirestoreMessagesResult.Success -> listener.onCompleted(
                    MessagesResult.Success(
                        messages = result.messages.mapNotNull { it.mapToDomain() },
                        meta = result.meta
                    )
                )
            }
        }

    /**
     * Forwards only the given sources; what each reset clears is decided by the data source.
     */
    override fun resetMessagesState(sources: Set<RoomMessagesDataSource.StateSource>) {
        roomMessagesDataSource.resetState(sources)
    }

    override fun sendMessage(
        newMessageRequest: NewMessageRequest,
        onCompleted: (FirestoreSendMessageResult) -> Unit
    ) {
        // The callback receives successes unchanged and failures as returned by
        // FirestoreErrorHandler.parse.
        roomMessagesDataSource.sendMessage(newMessageRequest) { sendResult ->
            when (sendResult) {
                is FirestoreSendMessageResult.Success -> onCompleted(sendResult)
                is FirestoreSendMessageResult.Failed -> onCompleted(
                    FirestoreErrorHandler.parse(sendResult)
                )
            }
        }
    }
}
