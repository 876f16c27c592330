/*
 * Parameters to block or unblock a room for a user, with mustBlock choosing which.
 */
package cl.lorviria.messages.domain.entities

data class ToggleBlockRoomParams(
    val userUuid: String,
    val roomId: String,
    val mustBlock: Boolean,
)
