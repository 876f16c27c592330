/*
 * Maps a group member row from the local database to the shared domain GroupMember, turning the
 * stored status and role strings into typed values.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.mappers

import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.mappers.GroupMemberRoleExtensions
import cl.lorviria.shared.data.database.entities.DatabaseGroupMember
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberStatus

/**
 * Status matching is exact and case-sensitive, so any value other than pending or blocked, such as
 * Pending or an empty string, yields Approved; the role string is converted inside the
 * GroupMemberRoleExtensions scope opened by with.
 */
fun DatabaseGroupMember.toDomain(): GroupMember =
    GroupMember(
        id = id,
        uuid = uuid,
        firstName = firstName,
        lastName = lastName,
        email = email,
        cover = cover,
        status = when (status) {
            "pending" -> GroupMemberStatus.Pending
            "blocked" -> GroupMemberStatus.Blocked
            "approved" -> GroupMemberStatus.Approved
            else -> GroupMemberStatus.Approved
        },
        role = with(GroupMemberRoleExtensions) { role.toGroupMemberRole() },
    )
