/*
 * Syncs one group by its code and returns the repository's Result<Group>.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class SyncGroup(private val groupsRepository: GroupsRepository) {
    suspend operator fun invoke(code: String) = groupsRepository.syncByCode(code)
}
