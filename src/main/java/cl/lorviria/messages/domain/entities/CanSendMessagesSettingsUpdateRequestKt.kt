/*
 * Converts room settings into send-permission update requests. Only group settings get converted.
 * Any type that matches neither branch throws IllegalStateException. The members variant sends
 * only the member flag and sets owner and admin to null, while the full variant copies all three
 * flags.
 */
@file:JvmName("CanSendMessagesSettingsUpdateRequestKt")

package cl.lorviria.messages.domain.entities

fun RoomSettings.toUpdateMembersRequest(): CanSendMessagesSettingsUpdateRequest {
    return when (this) {
        is GroupRoomSettings -> CanSendMessagesSettingsUpdateRequest(
            roomId = id,
            canSendMessages = canSendMessages.toUpdateMembersRequest()
        )

        is DirectRoomSettings -> TODO()

        else -> throw IllegalStateException("Invalid RoomSettings type")
    }
}

fun RoomSettings.toUpdateRequest(): CanSendMessagesSettingsUpdateRequest {
    return when (this) {
        is GroupRoomSettings -> CanSendMessagesSettingsUpdateRequest(
            roomId = id,
            canSendMessages = canSendMessages.toUpdateRequest()
        )

        is DirectRoomSettings -> TODO()

        else -> throw IllegalStateException("Invalid RoomSettings type")
    }
}

/**
 * Example: owner=true, admin=false, member=true becomes owner=null, admin=null, member=true. The
 * request then carries only the member value.
 */
fun CanSendMessages.toUpdateMembersRequest(): CanSendMessagesUpdateRequest {
    return CanSendMessagesUpdateRequest(
        owner = null,
        admin = null,
        member = member,
    )
}

fun CanSendMessages.toUpdateRequest(): CanSendMessagesUpdateRequest {
    return CanSendMessagesUpdateRequest(
        owner = owner,
        admin = admin,
        member = member,
    )
}
