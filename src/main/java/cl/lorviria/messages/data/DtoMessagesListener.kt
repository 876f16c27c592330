package cl.lorviria.messages.data

import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreMessagesResult

/**
 * Receives each page or update of a room's messages as DTOs.
 */
fun interface DtoMessagesListener {
    fun onCompleted(result: FirestoreMessagesResult)
}
