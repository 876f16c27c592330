/*
 * Translates between the app's messaging and group navigation types and the messages domain.
 * Message sources map to a room creation source and to an analytics source. User args and domain
 * users convert both ways, with some fields filled by fixed values. Group args become group
 * settings args or a minimal Room. Role conversions go through string names, and an optional
 * onError callback is passed on to the parsers.
 */
package cl.lorviria.messages.presentation.mappers

import cl.lorviria.messages.domain.entities.CanSendMessages
import cl.lorviria.messages.domain.entities.GroupRoomSettings
import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.entities.RoomCreationSource
import cl.lorviria.messages.domain.entities.RoomSessionUser
import cl.lorviria.messages.domain.entities.RoomUserRole
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.fromRawValue
import cl.lorviria.messages.domain.entities.getName
import cl.lorviria.messages.presentation.MessagesAnalytics
import app.group.GroupNavigator
import app.evvovel.model.GroupRole
import group.groupRoleToString
import group.parseGroupRole
import app.messaging.MessageNavigator.GroupArgs
import app.messaging.MessageNavigator.MessageSource
import app.messaging.MessageNavigator.UserArgs

/**
 * Only SAFETAG_DIRECT_MESSAGE maps to SAFETAG, and every other source maps to DEFAULT.
 */
internal fun MessageSource.toRoomCreationSource(): RoomCreationSource =
    when (this) {
        MessageSource.SAFETAG_DIRECT_MESSAGE -> RoomCreationSource.SAFETAG
        else -> RoomCreationSource.DEFAULT
    }

/**
 * There is no else branch, so a new MessageSource value will not compile until it gets an
 * analytics source here.
 */
internal fun MessageSource.toAnalyticsSource(): MessagesAnalytics.Source =
    when (this) {
        MessageSource.GROUPS -> MessagesAnalytics.Source.GROUPS
        MessageSource.USER_PROFILE -> MessagesAnalytics.Source.USER_PROFILE
        MessageSource.ROOM_LIST -> MessagesAnalytics.Source.ROOM_LIST
        MessageSource.PUSH_NOTIFICATION -> MessagesAnalytics.Source.PUSH_NOTIFICATION
        MessageSource.JOIN_GROUP -> MessagesAnalytics.Source.JOIN_GROUP
        MessageSource.SAFETAG_DIRECT_MESSAGE -> MessagesAnalytics.Source.SAFETAG_DIRECT_MESSAGE
        MessageSource.REPORT_DETAIL -> MessagesAnalytics.Source.REPORT_DETAIL
        MessageSource.FRIEND_INVITATION -> MessagesAnalytics.Source.FRIEND_INVITATION
    }


internal fun UserArgs.toUser(): RoomSessionUser =
    RoomSessionUser(
        id = id,
        uuid = uuid,
        firstName = firstName,
        lastName = lastName,
        username = username,
        avatarUri = avatarUri,
        hasPublicProfile = hasPublicProfile,
    )

/**
 * A null receiver yields null. id is fixed at 0 and both names are empty strings rather than read
 * from the User.
 */
internal fun User?.toUserArgs() = this?.let {
    UserArgs(
        id = 0,
        uuid = it.uuid,
        avatarUri = it.avatar,
        username = it.username,
        hasPublicProfile = it.hasPublicProfile,
        firstName = "",
        lastName = "",
    )
}

internal fun GroupArgs.toGroupSettingsArgs() = GroupNavigator.SettingsArgs(
    roomId = id,
    code = code,
    name = name,
    invitationLink = invitationLink,
    userRole = userRole,
    coverColorId = coverColorId,
)

/**
 * The role is converted through its name string, and onError is passed straight on to
 * parseGroupRole.
 */
internal fun RoomUserRole.toGroupUserRole(onError: ((Throwable) -> Unit)? = null): GroupRole =
    GroupRole.parseGroupRole(getName(), onError)

internal fun GroupRole.toRoomUserRole(onError: ((Throwable) -> Unit)? = null): RoomUserRole =
    RoomUserRole.fromRawValue(groupRoleToString(), onError)

// MARK: - Room
internal fun GroupArgs.asRoom(): Room {
    // The group code serves as both the room id and the settings id. The three positional fields
    // are given 0L, 0L and null, and all three CanSendMessages flags are true.
    return Room(
        id = code,
        name = name,
        0L,
        0L,
        null,
        settings = GroupRoomSettings(id = code, CanSendMessages(true, true, true))
    )
}
