/*
 * Converts group and user models into the argument objects MessageNavigator expects, for opening
 * group settings and user details.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers

import app.messaging.MessageNavigator
import cl.lorviria.shared.data.database.entities.User
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.data.models.groups.GroupMemberRole

/**
 * The viewer's role comes from the caller rather than the group, and is converted with
 * toMessagesUserRole.
 */
fun Group.toSettingsArgs(memberRole: GroupMemberRole) = MessageNavigator.GroupArgs(
    id = id,
    code = code,
    name = name,
    invitationLink = invitationLink,
    userRole = memberRole.toMessagesUserRole(),
    coverColorId = coverColorId
)

/**
 * A null user gives null. Without a profile, username and avatarUri are null and hasPublicProfile
 * is false.
 */
fun User?.toUserArgs(): MessageNavigator.UserArgs? {
    if (this == null) return null
    return MessageNavigator.UserArgs(
        id = id,
        uuid = uuid,
        firstName = firstName,
        lastName = lastName,
        username = profile?.username,
        avatarUri = profile?.coverUrl,
        hasPublicProfile = profile?.isPublic ?: false
    )
}
