package cl.lorviria.messages.domain.mappers

import cl.lorviria.messages.domain.entities.RoomSessionUser
import cl.lorviria.messages.domain.entities.User

internal fun RoomSessionUser?.toUser(): User? =
    this?.let {
        User(
            uuid = uuid,
            firstName = firstName,
            lastName = lastName,
            username = username,
            avatar = avatarUri,
            hasPublicProfile = hasPublicProfile,
            activeRooms = listOf(),
            roomHistory = listOf()
        )
    }
