/*
 * Forwards a group name and code to GroupsRepository.createGroup and returns its Result<Group>
 * unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class CreateGroup(private val repository: GroupsRepository) {
    suspend operator fun invoke(name: String, code: String) = repository.createGroup(name, code)
}
