/*
 * Joins a group by its code through the repository and returns the resulting Result<Group>.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class JoinGroup(private val repository: GroupsRepository) {
    suspend operator fun invoke(code: String) = repository.joinGroupUsing(code)
}
