/*
 * Exposes the repository's Flow of members for the given group id.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class GetGroupMembers(private val groupsRepository: GroupsRepository) {
    operator fun invoke(groupId: Int) = groupsRepository.getGroupMembers(groupId)
}
