/*
 * Pairs a room id with a new read count to store for it.
 */
package cl.lorviria.messages.domain.entities

data class RoomReadCountUpdateRequest(
    val roomId: String,
    val readCount: Long
)
