/*
 * Pairs a room id with the amount to add to its counter.
 */
package cl.lorviria.messages.domain.entities

data class RoomCounterIncrementRequest(
    val roomId: String,
    val incrementValue: Int
)
