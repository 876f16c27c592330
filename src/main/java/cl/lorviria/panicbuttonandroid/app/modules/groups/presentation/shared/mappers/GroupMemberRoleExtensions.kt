/*
 * Translates a group member role into the messaging module's GroupRole, matching each constant to
 * its namesake.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers

import app.evvovel.model.GroupRole
import cl.lorviria.shared.data.models.groups.GroupMemberRole

/**
 * The when has no else branch, so a new GroupMemberRole constant will not compile until it is
 * mapped here.
 */
fun GroupMemberRole.toMessagesUserRole(): GroupRole {
    return when (this) {
        GroupMemberRole.Owner -> GroupRole.OWNER
        GroupMemberRole.Admin -> GroupRole.ADMIN
        GroupMemberRole.Member -> GroupRole.MEMBER
    }
}
