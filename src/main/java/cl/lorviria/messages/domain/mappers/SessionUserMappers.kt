package cl.lorviria.messages.domain.mappers

import cl.lorviria.messages.domain.entities.RoomSessionUser
import cl.lorviria.messages.domain.entities.User

internal fun RoomSessionUser?.toUser(): User? =
    this?.let {
        User(
            uUid = uuid,
            firstName = firstName,
            lastName = lastName,
            nickName = username,
            avatarPath = avatarUri,
            publicProfile = hasPublicProfile,
            emailList = listOf(),
            messageEndToEndPublicKeys = listOf()
        )
    }
