/*
 * Requests a subscription to a one-to-one room, either by an existing room id or by the two users'
 * uuids.
 */
package cl.lorviria.messages.domain.entities

sealed class SubscribeToDirectUserRoomRequest {
    abstract val roomCreationSource: RoomCreationSource

    data class ByRoomId(
        val roomId: String,
        val userUuid: String,
        override val roomCreationSource: RoomCreationSource = RoomCreationSource.DEFAULT,
    ) : SubscribeToDirectUserRoomRequest()

    /**
     * Unlike ByRoomId, which defaults to DEFAULT, this variant requires an explicit creation
     * source.
     */
    data class ByUserUuids(
        val userUuid: String,
        val otherUserUuid: String,
        override val roomCreationSource: RoomCreationSource,
    ) : SubscribeToDirectUserRoomRequest()
}
