/*
 * Result of loading a messages room: direct success adds pending flags and optional other-user
 * names, group success has only header and send permission, or Failed.
 */
package cl.lorviria.messages.presentation

sealed class GetUserRoomState {

    data class DirectSuccess(
        val headerData: RoomHeaderData,
        val userCanSendMessages: Boolean,
        val isPending: Boolean,
        val hasPendingRequest: Boolean,
        val otherUserName: String? = null,
        val otherUserUsername: String? = null
    ) : GetUserRoomState()

    data class GroupSuccess(
        val headerData: RoomHeaderData,
        val userCanSendMessages: Boolean
    ) : GetUserRoomState()

    object Failed : GetUserRoomState()
}
