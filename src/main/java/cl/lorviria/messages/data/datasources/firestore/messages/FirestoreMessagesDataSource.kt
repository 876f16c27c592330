/*
 * Reads and writes chat messages in Firestore for a single room. Reads go to a query manager,
 * which is built from the same Firestore instance and page config unless one is passed in. That
 * manager supplies the returned subscription and the results. Writes accept only text requests:
 * each becomes a field map added as a new document in the messages collection, and the callback
 * reports the document id or the error.
 */
package cl.lorviria.messages.data.datasources.firestore.messages

import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.datasources.firestore.Collection
import cl.lorviria.messages.data.datasources.firestore.StateResettable
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.lowerName
import cl.lorviria.messages.domain.entities.MessagesListPageConfig
import cl.lorviria.messages.domain.entities.NewMessageRequest
import cl.lorviria.messages.domain.entities.NewTextMessageRequest

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore

import timber.log.Timber

internal class FirestoreMessagesDataSource(
    private val firestore: FirebaseFirestore,
    private val pageConfig: MessagesListPageConfig,
    private val queryManager: FirestoreMessagesQueryManager =
        FirestoreMessagesQueryManager(firestore, pageConfig)
) : StateResettable {

    fun requestMessages(
        roomId: String,
        shouldFilter: Boolean = true,
        onCompleted: (result: FirestoreMessagesResult) -> Unit
    ): MessagesSubscription {
        // The room id and the filter flag are packed into MessagesQueryParams. Filtering is on
        // unless the caller turns it off.
        return queryManager.requestMessages(MessagesQueryParams(roomId, shouldFilter), onCompleted)
    }

    /**
     * Reset is passed straight to the query manager, which holds any query state.
     */
    override fun resetState() {
        queryManager.resetState()
    }

    fun sendMessage(
        newMessageRequest: NewMessageRequest,
        onCompleted: (result: FirestoreSendMessageResult) -> Unit
    ) {
        // Any other request subtype throws synchronously before Firestore is touched, so
        // onCompleted never runs for it.
        if (newMessageRequest !is NewTextMessageRequest) {
            throw IllegalArgumentException("Invalid new message request: $newMessageRequest")
        }

        val map = buildNewTextMessageData(newMessageRequest)
        firestore.collection(Collection.MESSAGES.get())
            .add(map)
            .addOnSuccessListener { documentReference ->
                Timber.e("Message sent successfully")
                // add() creates the document with an automatically generated id, and that id is
                // what the caller receives.
                onCompleted(FirestoreSendMessageResult.Success(documentReference.id))
            }
            .addOnFailureListener {
                Timber.d(it, "Error on sending message")
                onCompleted(FirestoreSendMessageResult.Failed(it))
            }

    }

    /**
     * createdAt comes from the device clock at the moment the map is built, not from server time.
     * The text is nested under content.
     */
    private fun buildNewTextMessageData(newTextMessageRequest: NewTextMessageRequest) = mapOf(
        "room" to newTextMessageRequest.roomId,
        "type" to MessageType.TEXT.lowerName,
        "from" to newTextMessageRequest.userUuid,
        "createdAt" to Timestamp.now(),
        "content" to mapOf("text" to newTextMessageRequest.messageText)
    )
}
