/*
 * Builds room settings objects. For direct rooms, it turns a raw status string and the blocker and
 * requester ids into a typed RoomRequestStatus. For group rooms, it wraps the send permissions as
 * given. The RoomDto overload reads the status from the DTO and delegates to the string overload.
 */
package cl.lorviria.messages.domain.entities

import cl.lorviria.messages.data.dtos.rooms.RoomDto

object RoomSettingsFactory {
    fun createDirectRoomSettings(
        id: String,
        status: String?,
        blockedBy: String?,
        requestedBy: String? = null
    ): DirectRoomSettings {
        // Matching ignores case, so "Pending" gives Pending, while a null or unmatched status
        // falls through to Unknown instead of throwing.
        val roomStatus = when (status?.lowercase() ?: "") {
            // A blocked status with no blocker id is not rejected; it becomes Unknown with an
            // IllegalArgumentException attached.
            RoomRequestStatus.STATUS_BLOCKED -> blockedBy?.let {
                RoomRequestStatus.Blocked(
                    isBlockedBy = it
                )
            } ?: RoomRequestStatus.Unknown(
                error = IllegalArgumentException("Null blockedById")
            )
            RoomRequestStatus.STATUS_PENDING -> RoomRequestStatus.Pending(
                requestedBy = requestedBy
            )
            RoomRequestStatus.STATUS_ACCEPTED -> RoomRequestStatus.Accepted()
            else -> RoomRequestStatus.Unknown(
                error = IllegalArgumentException("Invalid room request status {$status}")
            )
        }
        return DirectRoomSettings(id = id, roomStatus)
    }

    fun createGroupRoomSettings(
        roomId: String,
        canSendMessages: CanSendMessages
    ): GroupRoomSettings {
        return GroupRoomSettings(id = roomId, canSendMessages = canSendMessages)
    }

    /**
     * requireNotNull throws IllegalArgumentException when the DTO has no status, so this path can
     * fail where the string overload would return Unknown.
     */
    fun createDirectRoomSettings(roomDto: RoomDto): DirectRoomSettings {
        return createDirectRoomSettings(
            id = roomDto.uuid,
            status = requireNotNull(roomDto.status).name,
            blockedBy = requireNotNull(roomDto.status).blockedBy,
            requestedBy = requireNotNull(roomDto.status).requestedBy
        )
    }
}
