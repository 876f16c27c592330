/*
 * Send outcome: Success carries a message id, Failed the thrown error.
 */
package cl.lorviria.messages.data.datasources.firestore.messages

sealed class FirestoreSendMessageResult {
    data class Success(val messageId: String) : FirestoreSendMessageResult()
    data class Failed(val error: Throwable) : FirestoreSendMessageResult()
}
