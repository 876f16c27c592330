/*
 * Removes the given user id from a group named by id and code, returning the repository's
 * Result<Boolean>.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class LeaveFromGroup(private val repository: GroupsRepository) {
    suspend operator fun invoke(groupId: Int, groupCode: String, userId: Int) =
        repository.leaveFromGroup(groupId, groupCode, userId)
}
