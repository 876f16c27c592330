/*
 * Asks GroupsRepository to refresh a group's members. Because invoke has a block body, the
 * repository's Result<Unit> is discarded and the call returns Unit.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class FetchGroupMembers(private val groupsRepository: GroupsRepository) {
    suspend operator fun invoke(groupId: Int, groupCode: String) {
        groupsRepository.fetchGroupMembers(groupId, groupCode)
    }
}
