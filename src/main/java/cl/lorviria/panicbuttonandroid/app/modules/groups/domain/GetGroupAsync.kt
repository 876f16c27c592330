/*
 * Suspending lookup of a stored group by id, which yields null when the repository has none.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class GetGroupAsync(private val groupsRepository: GroupsRepository) {
    suspend operator fun invoke(groupId: Int) = groupsRepository.getLocalGroup(groupId)
}
