/*
 * Forwards a request to make one member an admin of the group, named by both id and code, and
 * returns the repository's Result<Boolean> unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

import cl.lorviria.shared.data.models.groups.GroupMember

internal class PromoteToAdmin(private val groupsRepository: GroupsRepository) {
    suspend operator fun invoke(groupId: Int, groupCode: String, member: GroupMember) =
        groupsRepository.promoteToAdmin(groupId, groupCode, member)
}
