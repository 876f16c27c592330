/*
 * Returns the Flow of groups from getAll, which receives this groupId argument as its userId
 * parameter.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class GetGroups(private val groupsRepository: GroupsRepository) {
    operator fun invoke(groupId: Int) = groupsRepository.getAll(groupId)
}
