/*
 * Names the room to query, plus an asReverse flag defaulting to true.
 */
package cl.lorviria.messages.data.datasources.firestore.messages

data class MessagesQueryParams(
    val roomId: String,
    val asReverse: Boolean = true
)
