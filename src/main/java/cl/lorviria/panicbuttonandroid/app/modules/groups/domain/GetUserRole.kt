/*
 * Reads a user's role in a group from the repository without suspending.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class GetUserRole(private val groupsRepository: GroupsRepository) {
    operator fun invoke(groupId: Int, userId: Int) = groupsRepository.getUserRole(groupId, userId)
}
