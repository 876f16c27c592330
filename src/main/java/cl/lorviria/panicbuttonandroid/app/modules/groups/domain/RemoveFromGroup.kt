/*
 * Removes a member from a group through the repository and passes the force flag through
 * untouched. What force does is left to the repository implementation, and the Result<Boolean> is
 * returned as is.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

import cl.lorviria.shared.data.models.groups.GroupMember

internal class RemoveFromGroup(private val groupsRepository: GroupsRepository) {
    suspend operator fun invoke(
        groupId: Int,
        groupCode: String,
        member: GroupMember,
        force: Boolean,
    ) = groupsRepository.removeFromGroup(groupId, groupCode, member, force)
}
