/*
 * Forwards a request to dismiss one member as admin to GroupsRepository.dismissAdmin, naming the
 * group by both id and code, and returns its Result<Boolean> unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

import cl.lorviria.shared.data.models.groups.GroupMember

internal class DismissAdmin(private val groupsRepository: GroupsRepository) {
    suspend operator fun invoke(groupId: Int, groupCode: String, member: GroupMember) =
        groupsRepository.dismissAdmin(groupId, groupCode, member)
}
