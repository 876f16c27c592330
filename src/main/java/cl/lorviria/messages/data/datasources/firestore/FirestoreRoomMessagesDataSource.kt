/*
 * Joins two Firestore sources for a room. Successful message results are filtered to text
 * messages, enriched with sender data fetched for that list, and delivered as Success with the
 * original meta. Failures from either step reach the listener as Failed. Sending is delegated
 * unchanged, and resetState clears only the named sources.
 */
package cl.lorviria.messages.data.datasources.firestore

import cl.lorviria.messages.data.DtoMessagesListener
import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.datasources.RoomMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreMessagesResult
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.data.datasources.firestore.users.FirestoreUsersDataSource
import cl.lorviria.messages.data.datasources.firestore.users.FirestoreUsersResult
import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.data.dtos.TextMessageDto
import cl.lorviria.messages.data.dtos.UserDto
import cl.lorviria.messages.domain.entities.NewMessageRequest

import timber.log.Timber

internal class FirestoreRoomMessagesDataSource (
    private val messagesDataSource: FirestoreMessagesDataSource,
    private val usersDataSource: FirestoreUsersDataSource
) : RoomMessagesDataSource {

    /**
     * Keeps only items whose type is exactly "text". The later cast to TextMessageDto in
     * addUserDataToMessages relies on this filter running first.
     */
    private fun getTextMessages(list: List<MessageDto>): List<MessageDto> = list.filter { it.type == "text" }

    override fun requestMessages(roomId: String, listener: DtoMessagesListener): MessagesSubscription =
        messagesDataSource.requestMessages(roomId) { messagesResult ->
            if (messagesResult is FirestoreMessagesResult.Success) {
                val list = getTextMessages(messagesResult.messages)
                // The listener is called only inside the users callback, so delivery waits for the
                // user lookup. A user failure replaces the messages success with Failed.
                usersDataSource.getUserDataFor(list) { result ->
                    when(result) {
                        is FirestoreUsersResult.Failed -> listener.onCompleted(FirestoreMessagesResult.Failed(result.error))
                        is FirestoreUsersResult.Success -> {
                            // Mutates the dtos in place, so the same list object is then passed on
                            // to Success.
                            addUserDataToMessages(list, result.users)
                            listener.onCompleted(FirestoreMessagesResult.Success(list, messagesResult.meta))
                        }
                    }
                }
            } else listener.onCompleted(messagesResult)
        }

    override fun sendMessage(
        newMessageRequest: NewMessageRequest,
        onCompleted: (FirestoreSendMessageResult) -> Unit
    ) = messagesDataSource.sendMessage(newMessageRequest, onCompleted)

    /**
     * Each set member resets one underlying source; an empty set does nothing.
     */
    override fun resetState(sources: Set<RoomMessagesDataSource.StateSource>) {
        sources.forEach {
            when(it) {
                RoomMessagesDataSource.StateSource.Messages -> messagesDataSource.resetState()
                RoomMessagesDataSource.StateSource.Users -> usersDataSource.resetState()
            }
        }
    }

    /**
     * Matches each message to a user by uuid equal to its userUuid. A message with no match keeps
     * its current user and only logs a warning; for example, users [A] with messages from A and B
     * sets the user on A's message alone.
     */
    internal fun addUserDataToMessages(messages: List<MessageDto>?, users: List<UserDto>?) {
        when {
            messages == null -> Timber.w("null messages")
            users == null -> Timber.w("null users")
            else -> messages.forEach { dto ->
                val user = users.find { it.uuid == (dto as TextMessageDto).userUuid }
                if (user == null) Timber.w("user not found @ users cache")
                else (dto as TextMessageDto).user = user
            }
        }
    }
}
