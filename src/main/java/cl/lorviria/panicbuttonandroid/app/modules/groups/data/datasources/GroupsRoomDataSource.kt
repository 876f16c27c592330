/*
 * Keeps groups and their members in the local database through two DAOs, turning domain Group and
 * GroupMember objects into database entities before they are written. Before a group is saved, its
 * stored cover color is looked up, so a group keeps the same color across saves and only groups
 * without one get a value from the injected generator. Saving a member maps its status and role
 * enums to lowercase strings and reuses the local id of a matching stored row when there is one.
 * Removing a member also lowers the parent group's member count. Most DAO calls are moved onto
 * Dispatchers.IO, but a few getters call the DAO directly on the caller's thread.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources

import cl.lorviria.shared.data.database.daos.GroupMembersDao
import cl.lorviria.shared.data.database.daos.GroupsDao
import cl.lorviria.shared.data.database.entities.DatabaseGroup
import cl.lorviria.shared.data.database.entities.DatabaseGroupMember
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberRole
import cl.lorviria.shared.data.models.groups.GroupMemberStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import mappers.DatabaseGroupMapper
import utils.RandomColorGenerator

class GroupsRoomDataSource(
    private val groupsDao: GroupsDao,
    private val membersDao: GroupMembersDao,
    private val generateRandomColor: RandomColorGenerator,
) : GroupsLocalDataSource {

    override suspend fun save(groups: List<Group>) {
        val entities = groups.map {
            // This changes the Group object the caller passed in, so it carries the resolved color
            // after the call, and each group in the list needs its own color lookup before the
            // single batch save.
            it.coverColorId = getOrCreateRandomColor(it.id)
            DatabaseGroupMapper.map(it)
        }

        groupsDao.save(entities)
    }

    override suspend fun save(group: DatabaseGroup) = withContext(Dispatchers.IO) {
        groupsDao.save(group)
    }

    override suspend fun save(group: Group) {
        // The color is resolved before mapping so that the mapped entity contains it.
        group.coverColorId = getOrCreateRandomColor(group.id)

        val entity = DatabaseGroupMapper.map(group)
        groupsDao.save(entity)
    }

    override suspend fun delete(groupId: Int) {
        withContext(Dispatchers.IO) {
            groupsDao.delete(groupId)
        }
    }

    override suspend fun deleteAll() = withContext(Dispatchers.IO) {
        groupsDao.deleteAll()
    }

    override suspend fun getAll(): List<DatabaseGroup> =
        withContext(Dispatchers.IO) {
            groupsDao.getAll()
        }

    override fun getAllAsFlow(): Flow<List<DatabaseGroup>> = groupsDao.getAllAsFlow()

    /**
     * This is not a suspend function and runs on the caller's thread, unlike the getters wrapped
     * in Dispatchers.IO.
     */
    override fun getGroup(groupId: Int): DatabaseGroup = groupsDao.getGroup(groupId)

    override suspend fun getGroupAsync(groupId: Int): DatabaseGroup =
        groupsDao.getGroupAsync(groupId)

    override suspend fun saveMembers(groupId: Int, members: List<GroupMember>) {
        withContext(Dispatchers.IO) {
            // fromDomain reads the members table for each member, so a list of n members makes n
            // lookups before the one batch save.
            val entities = members.map { it.fromDomain(groupId) }
            membersDao.save(entities)
        }
    }

    override suspend fun getGroupMembers(groupId: Int): List<DatabaseGroupMember> =
        withContext(Dispatchers.IO) {
            membersDao.getAll(groupId)
        }

    override fun getUserRole(groupId: Int, userId: Int) = membersDao.getUserRole(groupId, userId)

    override suspend fun removeFromGroup(groupId: Int, member: GroupMember) {
        withContext(Dispatchers.IO) {
            membersDao.delete(groupId, member.id)

            // If the group row is missing, only the member row is deleted and no count changes;
            // otherwise the count drops by exactly one, for example from 5 to 4.
            groupsDao.get(groupId)?.run {
                membersCount -= 1
                groupsDao.update(this)
            }
        }
    }

    override suspend fun saveOrUpdateMember(groupId: Int, member: GroupMember) {
        withContext(Dispatchers.IO) {
            val entity = member.fromDomain(groupId)
            membersDao.saveOrUpdate(entity)
        }
    }

    /**
     * The IO context covers only the creation of the flow; its later emissions come from the DAO's
     * own flow.
     */
    override suspend fun getGroupMembersAsFlow(groupId: Int): Flow<List<DatabaseGroupMember>> =
        withContext(Dispatchers.IO) {
            membersDao.getAllAsFlow(groupId)
        }

    override suspend fun getOrCreateRandomColor(groupId: Int): Int {
        // A null result means no color is stored for this id. For example, a group whose stored
        // color is 3 keeps 3, and a group with no stored color gets a new generated value.
        val color = groupsDao.getColorAsync(groupId)

        return color ?: generateRandomColor()
    }

    override suspend fun updateGroupSettings(
        groupCode: String,
        requireApproval: Boolean,
        selfJoining: Boolean,
        locationEnabled: Boolean
    ) {
        // Settings are addressed by the group code rather than by the numeric id.
        groupsDao.updateGroupSettings(
            groupCode,
            requireApproval,
            selfJoining,
            locationEnabled
        )
    }

    override fun getGroup(groupCode: String): DatabaseGroup? = groupsDao.getGroupByCode(groupCode)

    override suspend fun getGroupAsync(groupCode: String): DatabaseGroup? =
        groupsDao.getGroupByCodeAsync(groupCode)

    /**
     * This reads from membersDao, so callers in this class run it inside Dispatchers.IO.
     */
    private fun GroupMember.fromDomain(groupId: Int): DatabaseGroupMember {
        // Any status other than Pending or Blocked is stored as "approved", and any role other
        // than Owner or Admin is stored as "member".
        val status = when (status) {
            GroupMemberStatus.Pending -> "pending"
            GroupMemberStatus.Blocked -> "blocked"
            else -> "approved"
        }

        val role = when (role) {
            GroupMemberRole.Owner -> "owner"
            GroupMemberRole.Admin -> "admin"
            else -> "member"
        }

        // Reuse the stored local id so an existing row is updated instead of duplicated
        val existingMember = membersDao.getBy(id, groupId)
        return if (existingMember != null) {
            DatabaseGroupMember(
                localId = existingMember.localId,
                id = id,
                uuid = uuid,
                firstName = firstName,
                lastName = lastName,
                email = email,
                cover = cover,
                status = status,
                role = role,
                groupId = groupId,
            )
        } else {
            // No existing row was found, so localId is left to the entity's default.
            DatabaseGroupMember(
                id = id,
                uuid = uuid,
                firstName = firstName,
                lastName = lastName,
                email = email,
                cover = cover,
                status = status,
                role = role,
                groupId = groupId,
            )
        }
    }
}
