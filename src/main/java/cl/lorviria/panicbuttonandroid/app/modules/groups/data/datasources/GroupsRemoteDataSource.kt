/*
 * Defines the network side of group operations, and each call returns its outcome wrapped in
 * result.Result. Calls scoped to an existing group, such as members, leaving, role changes and
 * removal, take both the numeric id and the code. Creating, joining and fetching by code need only
 * a code or a user.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroupMember
import result.Result

interface GroupsRemoteDataSource {

    suspend fun getAll(userId: Int): Result<List<NetworkGroup>>

    suspend fun joinGroup(joinCode: String): Result<NetworkGroup>

    suspend fun createGroup(
        userId: String, groupName: String
    ): Result<NetworkGroup>

    suspend fun getByCode(groupCode: String): Result<NetworkGroup>

    /**
     * The id and the code are both required here because the matching service path embeds both
     * segments.
     */
    suspend fun getGroupMembers(
        groupId: Int,
        groupCode: String
    ): Result<List<NetworkGroupMember>>

    suspend fun leaveFromGroup(groupId: Int, groupCode: String, userId: Int): Result<Boolean>

    suspend fun dismissAdmin(groupId: Int, groupCode: String, userId: Int): Result<Boolean>

    suspend fun promoteToAdmin(groupId: Int, groupCode: String, userId: Int): Result<Boolean>

    suspend fun removeFromGroup(groupId: Int, groupCode: String, userId: Int, isBlocked: Boolean): Result<Boolean>
}
