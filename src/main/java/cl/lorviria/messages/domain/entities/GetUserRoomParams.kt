/*
 * Parameters for looking up a user room: direct rooms by room id or by both users' uuids, and
 * group rooms by user uuid and room id. Every variant carries a room creation source, and group
 * lookups default to DEFAULT. Only the direct variants turn into a subscribe request of the
 * matching kind.
 */
package cl.lorviria.messages.domain.entities

sealed class GetUserRoomParams {
  abstract val roomCreationSource: RoomCreationSource

  sealed class Direct : GetUserRoomParams() {
    abstract fun toSubscribeRequest(): SubscribeToDirectUserRoomRequest

    data class ByRoomId(
      val roomId: String,
      val userUuid: String,
      override val roomCreationSource: RoomCreationSource
    ) : Direct() {
      override fun toSubscribeRequest() = SubscribeToDirectUserRoomRequest.ByRoomId(roomId, userUuid)
    }

    data class ByUserIds(
      val userUuid: String,
      val otherUserUuid: String,
      override val roomCreationSource: RoomCreationSource
    ) : Direct() {
      /**
       * Unlike ByRoomId, this passes the creation source on to the subscribe request.
       */
      override fun toSubscribeRequest() =
        SubscribeToDirectUserRoomRequest.ByUserUuids(userUuid, otherUserUuid, roomCreationSource)
    }
  }

  data class Group(
    val userUuid: String,
    val roomId: String,
    override val roomCreationSource: RoomCreationSource = RoomCreationSource.DEFAULT
  ) : GetUserRoomParams()
}
