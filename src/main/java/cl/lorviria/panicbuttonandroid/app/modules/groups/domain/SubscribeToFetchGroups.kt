/*
 * Returns fetchAsFlow's Flow of group-list Results; the argument named groupId is passed as its
 * userId parameter.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class SubscribeToFetchGroups(private val groupsRepository: GroupsRepository) {
    suspend operator fun invoke(groupId: Int) = groupsRepository.fetchAsFlow(groupId)
}
