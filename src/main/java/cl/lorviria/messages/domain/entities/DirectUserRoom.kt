package cl.lorviria.messages.domain.entities

/**
 * direct room that represents a conversation between two users. It can be
 * accepted, pending or blocked. copyObject+copy is the same method provided
 * by a data class
 */
data class DirectUserRoom(
  override var room: Room,
  val user: User,
  val otherUser: User,
  override val userRoomSettings: UserRoomSettings? = null,
) : UserRoom(
  room,
  userRoomSettings
) {
  override fun copyObject(room: Room) = copy(room = room)

  override fun copyObject(): UserRoom = copy()

  /**
   * These casts throw ClassCastException unless room.settings is DirectRoomSettings, so the room
   * must always carry direct settings.
   */
  val requestStatus get() = (room.settings as DirectRoomSettings).requestStatus
  val isBlocked get() = (room.settings as DirectRoomSettings).isBlocked
  val isPending get() = (room.settings as DirectRoomSettings).isPending

  fun hasPendingRequest(userUuid: String) = (room.settings as DirectRoomSettings).hasPendingRequest(userUuid)

  /**
   * requireNotNull throws when the user has no uuid.
   */
  override fun userCanSendMessages() =
    (room.settings as DirectRoomSettings).userCanSendMessages(requireNotNull(user.uuid))
}
