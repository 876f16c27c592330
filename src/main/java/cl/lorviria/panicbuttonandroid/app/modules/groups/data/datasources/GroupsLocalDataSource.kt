/*
 * Defines local storage for groups and their members. Reads return the database entities
 * DatabaseGroup and DatabaseGroupMember. Writes take either those entities or the shared Group and
 * GroupMember models, so implementations convert between the two. Flow variants let callers
 * observe stored data, while suspend and plain variants return a single snapshot.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources

import cl.lorviria.shared.data.database.entities.DatabaseGroup
import cl.lorviria.shared.data.database.entities.DatabaseGroupMember
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.data.models.groups.GroupMember
import kotlinx.coroutines.flow.Flow

interface GroupsLocalDataSource {
    fun getAllAsFlow(): Flow<List<DatabaseGroup>>

    suspend fun getAll(): List<DatabaseGroup>

    suspend fun getGroupAsync(code: String): DatabaseGroup?

    suspend fun getGroupAsync(id: Int): DatabaseGroup?

    fun getGroup(code: String): DatabaseGroup?

    fun getGroup(id: Int): DatabaseGroup?

    suspend fun save(group: Group)

    suspend fun save(groups: List<Group>)

    suspend fun save(group: DatabaseGroup)

    suspend fun delete(groupId: Int)

    suspend fun deleteAll()

    suspend fun getGroupMembers(groupId: Int): List<DatabaseGroupMember>

    suspend fun getGroupMembersAsFlow(groupId: Int): Flow<List<DatabaseGroupMember>>

    suspend fun saveMembers(groupId: Int, members: List<GroupMember>)

    suspend fun saveOrUpdateMember(groupId: Int, member: GroupMember)

    suspend fun removeFromGroup(groupId: Int, member: GroupMember)

    /**
     * Settings are addressed by group code rather than numeric id, so callers holding only an id
     * must resolve the code first.
     */
    suspend fun updateGroupSettings(
        code: String,
        isPushNotificationEnabled: Boolean,
        isSoundEnabled: Boolean,
        isVibrationEnabled: Boolean
    )

    fun getUserRole(groupId: Int, userId: Int): String?

    suspend fun getOrCreateRandomColor(groupId: Int): Int
}
