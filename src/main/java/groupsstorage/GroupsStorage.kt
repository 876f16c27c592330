/*
 * Backs GroupsRepository2 with the network service for writes and the local DAOs for reads. Every
 * method catches exceptions and returns them as Result.Failure rather than throwing. Only
 * updateSettings touches both layers: it refreshes the stored group after the server accepts the
 * change.
 */
package groupsstorage

import cl.lorviria.groups.data.datasources.api.GroupsService
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests.GroupSettingChange
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupsRepository
import cl.lorviria.shared.data.database.daos.GroupMembersDao
import cl.lorviria.shared.data.database.daos.GroupsDao
import com.google.gson.JsonObject
import groups.GroupsRepository2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import result.Result

/**
 * Sends setting changes to the backend (PUT circles/{circleCode}); once accepted, the stored copy
 * of the group is synced so that the screens show the new values.
 */
internal class GroupsStorage(
    private val service: GroupsService,
    private val groupsRepository: GroupsRepository,
    private val groupsDao: GroupsDao,
    private val groupMembersDao: GroupMembersDao,
) : GroupsRepository2 {

    override suspend fun updateSettings(groupCode: String, changes: Set<GroupSettingChange>): Result<Unit> {
        val payload = JsonObject()
        // Each change becomes field: 1 or 0, so a on and b off sends {"a":1,"b":0}, and an empty
        // set sends {}.
        changes.forEach { payload.addProperty(it.field, if (it.enabled) 1 else 0) }
        return try {
            val response = service.updateGroup(groupCode, payload.toString().toRequestBody(JSON))
            // A rejected update returns early, so the stored group is not synced.
            if (!response.success) return Result.Failure(IllegalStateException("Group $groupCode was not updated"))
            // A sync failure throws into the catch, so the caller sees Failure even though the
            // server has already applied the change.
            groupsRepository.syncByCode(groupCode)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun notifyEnableRenveTraIntention(groupCode: String): Result<Unit> =
        try {
            // The response is not inspected; any call that does not throw counts as success.
            service.notifyEnableRenveTraIntention(groupCode, "{}".toRequestBody(JSON))
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }

    override suspend fun fetchUserFeatureSetting(userUuid: String, groupUuid: String): Result<String?> =
        try {
            // The DAO takes the group first, then the user.
            Result.Success(groupMembersDao.getUserRoleAsync(groupUuid, userUuid))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    override suspend fun fetchRenveTraEnabled(groupUuid: String): Result<Boolean> =
        try {
            Result.Success(groupsDao.isEmergencyNotificationEnabledByCodeAsync(groupUuid))
        } catch (e: Exception) {
            Result.Failure(e)
        }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
