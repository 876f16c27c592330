/*
 * Maps a user room to the avatar model shown for it. Rooms of any type other than direct or group
 * get null.
 */
package cl.lorviria.messages.presentation.rooms

import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.presentation.models.RoomAvatar

internal fun UserRoom.getAvatar(): RoomAvatar? {
    return when  {
        this is DirectUserRoom -> {
            // If the other user has no first name, the room name is used as the avatar title
            // instead.
            val title = otherUser.firstName ?: room.name
            RoomAvatar.Direct(
                roomName = title,
                uri = otherUser.avatar,
                shouldShowIt = otherUser.hasPublicProfile
            )
        }
        this is GroupUserRoom -> RoomAvatar.Group(
            roomName = room.name,
            coverColorId = groupUserRoomData?.coverColorId ?: -1
        )
        else -> null
    }
}
