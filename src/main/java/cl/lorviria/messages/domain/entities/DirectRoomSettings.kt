/*
 * Settings of a direct room that decide from its request status who may send messages and who
 * still has a request to answer.
 */
package cl.lorviria.messages.domain.entities

data class DirectRoomSettings(
  override val id: String,
  val requestStatus: RoomRequestStatus?,
) : RoomSettings(id) {
  val isBlocked get() = requestStatus is RoomRequestStatus.Blocked
  val isPending get() = requestStatus is RoomRequestStatus.Pending

  fun userCanSendMessages(userUuid: String) =
    when (requestStatus) {
      is RoomRequestStatus.Accepted -> {
        true
      }

      is RoomRequestStatus.Pending -> {
        // A pending request with no recorded requester lets anyone send; otherwise only the
        // requester may, so requester "a" lets "a" send but not "b".
        requestStatus.requestedBy == null ||
          userUuid == requestStatus.requestedBy
      }

      else -> {
        // Blocked, null or any other status denies sending.
        false
      }
    }

  /**
   * keeps track if this is a pending request and if this user is NOT the
   * requester
   */
  fun hasPendingRequest(userUuid: String) = if (requestStatus is RoomRequestStatus.Pending &&
    requestStatus.requestedBy != null
  ) {
    userUuid != requestStatus.requestedBy
  } else {
    false
  }
}
