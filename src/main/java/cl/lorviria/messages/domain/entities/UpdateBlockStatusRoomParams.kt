/*
 * Identifies the user and room whose block status is to be updated.
 */
package cl.lorviria.messages.domain.entities

data class UpdateBlockStatusRoomParams(
    val userUuid: String,
    val roomId: String,
)
