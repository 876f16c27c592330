/*
 * Keeps a local store of groups and their members in step with a remote service, and serves reads
 * from that local store. Write operations call the remote data source first and change local data
 * only when the server reports success. A full sync (fetch or fetchAsFlow) pulls the user's
 * groups, deletes local groups the server no longer lists, saves the rest, then syncs members
 * group by group with the same prune-then-save pattern. The getAll and getGroupMembers flows read
 * only from local storage, so they show whatever these syncs have written.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources.GroupsLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources.GroupsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.mappers.toDomain
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroupMember
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupsRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.mappers.GroupMemberRoleExtensions
import cl.lorviria.shared.data.database.entities.DatabaseGroup
import cl.lorviria.shared.data.database.entities.DatabaseGroupMember
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberRole
import app.crash.CrashReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mappers.toDomain
import result.Result
import timber.log.Timber

class DefaultGroupsRepository(
    private val localDataSource: GroupsLocalDataSource,
    private val remoteDataSource: GroupsRemoteDataSource,
    private val crashlyticsTracker: CrashReporter
) : GroupsRepository {

    override suspend fun createGroup(name: String, description: String): Result<Group> {
        return when (val networkResult = remoteDataSource.createGroup(name, description)) {
            is Result.Success -> {
                val group = networkResult.value.toDomain()
                localDataSource.save(group)

                // The member sync result is discarded, so a failed member fetch still lets the
                // created group be returned as Success.
                fetchGroupMembers(group.id, group.code)

                Result.Success(group)
            }
            is Result.Failure -> networkResult
        }
    }

    /**
     * Returns how many groups the server reported for the user, or null when the remote call
     * fails. In the failure case local data is left untouched.
     */
    override suspend fun fetch(userId: Int): Int? {
        return when (val fetchByUserId = remoteDataSource.getAll(userId)) {
            is Result.Success -> {
                val networkResponse = fetchByUserId.value
                if (networkResponse.isEmpty()) {
                    // An empty server list clears every local group and returns 0.
                    localDataSource.deleteAll()
                    networkResponse.size
                } else {
                    // Removes local groups whose id is absent from the response; with local ids
                    // {1, 2, 3} and server ids {2, 3}, only group 1 is deleted.
                    deleteCorrespondingGroups(networkResponse)

                    val groups = networkResponse.map { it.toDomain() }

                    saveCorrespondingGroups(groups)

                    // Makes one remote members call per group, in list order, one after another. A
                    // failure for one group does not stop the rest and does not change the
                    // returned count.
                    fetchMembersForGroups(groups)

                    networkResponse.size
                }
            }
            is Result.Failure -> {
                Timber.e("Error fetching groups: ${fetchByUserId.throwable}")
                null
            }
        }
    }

    /**
     * Emits twice: first the cached groups, then the outcome of the network sync. Collectors
     * should expect the first value even when the cache is empty.
     */
    override suspend fun fetchAsFlow(userId: Int): Flow<Result<List<Group>>> = flow {
        // GET STORED DATA
        val storedGroups = localDataSource.getAll().map { it.toDomain() }

        // EMIT STORED DATA STATE
        emit(Result.Success(storedGroups))

        when (val fetchByUserId = remoteDataSource.getAll(userId)) {
            is Result.Success -> {
                val networkResponse = fetchByUserId.value
                if (networkResponse.isEmpty()) {
                    localDataSource.deleteAll()

                    // Mirrors the cleared table so the second emission is an empty list rather
                    // than the stale cache.
                    emit(Result.Success(listOf()))
                } else {
                    deleteCorrespondingGroups(networkResponse)

                    val groups = networkResponse.map { it.toDomain() }

                    saveCorrespondingGroups(groups)

                    fetchMembersForGroups(groups)

                    emit(Result.Success(groups))
                }
            }

            is Result.Failure -> {
                Timber.e("Error fetching groups: ${fetchByUserId.throwable}")

                // Falls back to the cache on failure; the Failure itself reaches the collector
                // only when nothing was stored.
                emit(if (storedGroups.isNotEmpty()) Result.Success(storedGroups) else fetchByUserId)
            }
        }
    }

    /**
     * Re-emits on every change of the local groups flow, mapping each list to domain groups. It
     * never touches the network.
     */
    override fun getAll(userId: Int): Flow<List<Group>> = flow {
        localDataSource.getAllAsFlow().collect { groups ->
            emit(groups.map { it.toDomain() })
        }
    }

    private suspend fun deleteCorrespondingGroups(networkGroups: List<NetworkGroup>) {
        val groupsToDelete = getGroupsToDelete(networkGroups)
        deleteGroups(groupsToDelete)
    }

    /**
     * Returns a list of groups that are in the local database but not in the network response.
     * This is done to delete the groups that are not in the network response.
     */
    private suspend fun getGroupsToDelete(networkGroups: List<NetworkGroup>): List<DatabaseGroup> {
        val localGroups = localDataSource.getAll()

        // subtract yields the set of ids present locally but not remotely. The filter then turns
        // those ids back into the full local rows that delete needs.
        val localFewer = localGroups.map { it.id }.subtract(networkGroups.map { it.id })
        return localGroups.filter { it.id in localFewer }
    }

    private suspend fun deleteGroups(groupsToDelete: List<DatabaseGroup>) {
        groupsToDelete.forEach {
            localDataSource.delete(it.id)
        }
    }

    private suspend fun saveCorrespondingGroups(groups: List<Group>) {
        localDataSource.save(groups)
    }

    /**
     * Fetches the members of each of the provided groups.
     */
    private suspend fun fetchMembersForGroups(groups: List<Group>) {
        groups.forEach { group ->
            fetchGroupMembers(group.id, group.code)
        }
    }

    /**
     * Prunes local members the server no longer lists, then saves every member the server
     * returned. A failed remote call is reported to the crash reporter and returned as a Failure,
     * leaving local members unchanged.
     */
    override suspend fun fetchGroupMembers(groupId: Int, groupCode: String): Result<Unit> {
        return when (val networkResult = remoteDataSource.getGroupMembers(groupId, groupCode)) {
            is Result.Success -> {
                val networkGroupMembers = networkResult.value
                val groupsMembersToDelete = getGroupsMembersToDelete(groupId, networkGroupMembers)
                if (groupsMembersToDelete.isNotEmpty()) {
                    deleteGroupsMember(groupId, groupsMembersToDelete)
                }

                localDataSource.saveMembers(groupId, networkGroupMembers.map { it.toDomain() })

                Result.Success(Unit)
            }
            is Result.Failure -> {
                crashlyticsTracker.logThrowable(networkResult.throwable)

                Result.Failure(networkResult.throwable)
            }
        }
    }

    override fun getGroupMembers(groupId: Int): Flow<List<GroupMember>> = flow {
        localDataSource.getGroupMembersAsFlow(groupId).collect { members ->
            emit(members.map(DatabaseGroupMember::toDomain))
        }
    }

    private suspend fun deleteGroupsMember(groupId: Int, groupsMembersToDelete: List<DatabaseGroupMember>) {
        groupsMembersToDelete.forEach {
            // Each stale database member is converted to a domain member because the local removal
            // call takes that type.
            localDataSource.removeFromGroup(groupId, it.toDomain())
        }
    }

    private suspend fun getGroupsMembersToDelete(
        groupId: Int,
        networkGroupsMembers: List<NetworkGroupMember>
    ): List<DatabaseGroupMember> {
        val localGroupsMembers = localDataSource.getGroupMembers(groupId)

        // Same id-difference rule as for groups: with local member ids {5, 7} and server ids {7},
        // member 5 is removed.
        val localFewer = localGroupsMembers.map { it.id }.subtract(networkGroupsMembers.map { it.id })
        return localGroupsMembers.filter { it.id in localFewer }
    }

    override suspend fun syncByCode(code: String): Result<Group> {
        Timber.d("Syncing group $code...")
        return when (val networkResponse = remoteDataSource.getByCode(code)) {
            is Result.Success -> {
                Timber.d("Group $code synced")

                val group = networkResponse.value.toDomain()
                // A failing local save is reported but swallowed, so the caller still receives
                // Success with the server's group.
                runCatching { localDataSource.save(group) }
                    .onFailure {
                        crashlyticsTracker.logThrowable(it)
                    }

                Result.Success(group)
            }
            is Result.Failure -> {
                Timber.e(networkResponse.throwable)
                // Only the original message is carried over. The returned failure is always a
                // NullPointerException, whatever the original throwable type was.
                Result.Failure(NullPointerException(networkResponse.throwable.message))
            }
        }
    }

    override suspend fun getLocalGroup(groupId: Int): Group? {
        // Suspending lookup by id that returns null when no group with that id is stored.
        return localDataSource.getGroupAsync(groupId)?.toDomain()
    }

    /**
     * Non-suspending lookups by code or by id. Each returns null when no matching group is stored.
     */
    override fun getLocalGroupSync(groupCode: String): Group? {
        return localDataSource.getGroup(groupCode)?.toDomain()
    }

    override fun getLocalGroupSync(groupId: Int): Group? {
        return localDataSource.getGroup(groupId)?.toDomain()
    }

    /**
     * Falls back to Member when the local store has no role for this user in this group.
     */
    override fun getUserRole(groupId: Int, userId: Int): GroupMemberRole {
        return localDataSource.getUserRole(
            groupId, userId
        )?.let { with(GroupMemberRoleExtensions) { it.toGroupMemberRole() } }
            ?: GroupMemberRole.Member
    }

    override suspend fun joinGroupUsing(code: String): Result<Group> {
        return when (val networkResult = remoteDataSource.joinGroup(code)) {
            is Result.Success -> {
                val group = networkResult.value.toDomain()

                localDataSource.save(group)

                Result.Success(group)
            }
            is Result.Failure -> networkResult
        }
    }

    override suspend fun leaveFromGroup(groupId: Int, groupCode: String, userId: Int): Result<Boolean> {
        return when (val networkResult = remoteDataSource.leaveFromGroup(groupId, groupCode, userId)) {
            is Result.Success -> {
                // The server's boolean decides whether the group is removed locally. With false,
                // nothing local changes and Success(false) is returned.
                if (networkResult.value) {
                    localDataSource.delete(groupId)

                    Result.Success(true)
                } else
                    Result.Success(false)
            }
            is Result.Failure -> networkResult
        }
    }

    override suspend fun promoteToAdmin(groupId: Int, groupCode: String, member: GroupMember): Result<Boolean> {
        return when (val networkResult = remoteDataSource.promoteToAdmin(groupId, groupCode, member.id)) {
            is Result.Success -> {
                if (networkResult.value) {
                    // The caller's GroupMember instance is changed in place before saving, so the
                    // caller sees the new role too.
                    member.role = GroupMemberRole.Admin
                    localDataSource.saveOrUpdateMember(groupId, member)
                    Result.Success(true)
                } else {
                    Result.Success(false)
                }
            }
            is Result.Failure -> networkResult
        }
    }

    override suspend fun dismissAdmin(groupId: Int, groupCode: String, member: GroupMember): Result<Boolean> {
        return when (val networkResult = remoteDataSource.dismissAdmin(groupId, groupCode, member.id)) {
            is Result.Success -> {
                if (networkResult.value) {
                    // As in promoteToAdmin, the passed member's role is overwritten in place, here
                    // back to Member, before the local save.
                    member.role = GroupMemberRole.Member
                    localDataSource.saveOrUpdateMember(groupId, member)
                    Result.Success(true)
                } else {
                    Result.Success(false)
                }
            }
            is Result.Failure -> networkResult
        }
    }

    override suspend fun removeFromGroup(
        groupId: Int,
        groupCode: String,
        member: GroupMember,
        sendNotification: Boolean
    ): Result<Boolean> {
        // sendNotification is only forwarded to the remote call. The local removal happens only
        // when the server answers true.
        return when (val networkResult =
            remoteDataSource.removeFromGroup(groupId, groupCode, member.id, sendNotification)) {
            is Result.Success -> {
                if (networkResult.value) {
                    localDataSource.removeFromGroup(groupId, member)
                    Result.Success(true)
                } else {
                    Result.Success(false)
                }
            }
            is Result.Failure -> networkResult
        }
    }
}
