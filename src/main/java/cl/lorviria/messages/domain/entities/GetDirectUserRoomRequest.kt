/*
 * Identifies a direct room by its id together with one user's uuid.
 */
package cl.lorviria.messages.domain.entities

data class GetDirectUserRoomRequest(
  val roomId: String,
  val userUuid: String
)
