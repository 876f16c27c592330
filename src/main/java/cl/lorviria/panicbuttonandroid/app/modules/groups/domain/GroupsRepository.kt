/*
 * Declares the contract through which the group use cases reach stored and remote group data. The
 * non-suspending members read local data directly or as Flows. Most suspending members report
 * their outcome as a Result, but fetch returns a nullable Int instead. The member-management calls
 * identify the group by both its id and its code.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberRole
import kotlinx.coroutines.flow.Flow
import result.Result

/**
 * The local getters return null for a missing group.
 */
internal interface GroupsRepository {
    fun getAll(userId: Int): Flow<List<Group>>

    /**
     * The return type is not nullable, so an implementation has to produce a GroupMemberRole even
     * for a user it cannot find in the group.
     */
    fun getUserRole(groupId: Int, userId: Int): GroupMemberRole

    fun getLocalGroupSync(groupId: Int): Group?

    fun getLocalGroupSync(groupCode: String): Group?

    suspend fun getLocalGroup(groupId: Int): Group?

    /**
     * Returns a bare Int, not a Result, so FetchGroups wraps this call in runCatching; null
     * signals a failed fetch.
     */
    suspend fun fetch(userId: Int): Int?

    suspend fun fetchAsFlow(userId: Int): Flow<Result<List<Group>>>

    /**
     * syncByCode, joinGroupUsing and createGroup each yield the affected Group inside a Result.
     */
    suspend fun syncByCode(code: String): Result<Group>

    suspend fun joinGroupUsing(code: String): Result<Group>

    suspend fun createGroup(name: String, code: String): Result<Group>

    suspend fun fetchGroupMembers(groupId: Int, groupCode: String): Result<Unit>

    /**
     * This is the Flow that GetGroupMembers exposes, while fetchGroupMembers above only reports
     * success or failure.
     */
    fun getGroupMembers(groupId: Int): Flow<List<GroupMember>>

    suspend fun promoteToAdmin(groupId: Int, groupCode: String, member: GroupMember): Result<Boolean>

    /**
     * force arrives unchanged from RemoveFromGroup, so its effect is defined only by the
     * implementation.
     */
    suspend fun removeFromGroup(
        groupId: Int,
        groupCode: String,
        member: GroupMember,
        force: Boolean,
    ): Result<Boolean>

    /**
     * The user is passed as a bare id here, unlike the other member actions, which take a whole
     * GroupMember.
     */
    suspend fun leaveFromGroup(groupId: Int, groupCode: String, userId: Int): Result<Boolean>

    suspend fun dismissAdmin(groupId: Int, groupCode: String, member: GroupMember): Result<Boolean>
}
