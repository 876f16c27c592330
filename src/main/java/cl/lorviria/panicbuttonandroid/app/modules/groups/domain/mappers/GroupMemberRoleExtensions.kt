/*
 * Maps role strings to GroupMemberRole. Matching is exact and case-sensitive, and any other
 * string, including an empty one or "Admin", falls back to Member.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain.mappers

import cl.lorviria.shared.data.models.groups.GroupMemberRole

object GroupMemberRoleExtensions {
    fun String.toGroupMemberRole(): GroupMemberRole = when (this) {
        "owner" -> GroupMemberRole.Owner
        "admin" -> GroupMemberRole.Admin
        "member" -> GroupMemberRole.Member
        else -> GroupMemberRole.Member
    }
}
