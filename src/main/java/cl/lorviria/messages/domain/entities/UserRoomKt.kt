/*
 * Derives read-only views of a UserRoom. The id, name, counts and last message pass straight
 * through from its room, while the room type, mute state and request-status checks are worked out
 * from its subtype and its settings.
 */
package cl.lorviria.messages.domain.entities

val UserRoom.totalMessagesCount:  Long get() = this.room.totalMessagesCount

val UserRoom.roomType:            RoomType?   get() = when (this) {
    is GroupUserRoom  -> RoomType.GROUP
    is DirectUserRoom -> RoomType.DIRECT
    else              -> null
}
val UserRoom.id:                  String      get() = this.room.id

val UserRoom.name:                String      get() = this.room.name

val UserRoom.unreadMessagesCount: Long        get() = this.room.unreadMessagesCount

val UserRoom.lastMessage:         LastMessage?get() = this.room.lastMessage

/**
 * A group room is true whatever the status. A null type, or a direct room whose status is null or
 * anything other than Accepted, gives false.
 */
fun isRoomGroupOrDirectWithAcceptedStatus(type: RoomType?, status: RoomRequestStatus?): Boolean = type == RoomType.GROUP || (type == RoomType.DIRECT && status is RoomRequestStatus.Accepted)

val UserRoom.isGroupOrAcceptedStatus: Boolean get() = isRoomGroupOrDirectWithAcceptedStatus(this.roomType, (this as? DirectUserRoom)?.requestStatus)

/**
 * A null room or null settings returns default. Otherwise only a Forever mute counts as muted, so
 * any other mute value gives false.
 */
fun UserRoom?.isMuted(default: Boolean): Boolean = this?.let {
    when {
        it.userRoomSettings == null -> default
        else -> it.userRoomSettings?.muteValue is SettingsMuteValue.Forever
    }
} ?: default

/**
 * True only for a direct room whose status is Pending with a null requestedBy. Group rooms and a
 * null status give false.
 */
val UserRoom.isDirectAndPendingStatusWithoutMessages: Boolean get() = (this as? DirectUserRoom)
    ?.requestStatus
    ?.let { it is RoomRequestStatus.Pending && it.requestedBy == null }
    ?: false
