/*
 * Holds the uuids of the two users of a direct room.
 */
package cl.lorviria.messages.domain.entities

data class GetOrCreateDirectUserRoomRequest(
  val userUuid: String,
  val otherUserUuid: String
)
