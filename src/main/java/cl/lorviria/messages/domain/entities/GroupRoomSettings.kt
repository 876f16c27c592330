/*
 * Decides from a user's role whether the group's settings let them send messages, with one flag
 * for each role.
 */
package cl.lorviria.messages.domain.entities

data class GroupRoomSettings(
  override val id: String,
  val canSendMessages: CanSendMessages,
) : RoomSettings(id) {
  fun userCanSendMessages(role: RoomUserRole?) =
    when (role) {
      // A missing role throws instead of denying sending.
      null -> throw NullPointerException("Given user role is null for user. Room Id: $id")
      RoomUserRole.OWNER -> canSendMessages.owner
      RoomUserRole.ADMIN -> canSendMessages.admin
      RoomUserRole.MEMBER -> canSendMessages.member
    }
}
