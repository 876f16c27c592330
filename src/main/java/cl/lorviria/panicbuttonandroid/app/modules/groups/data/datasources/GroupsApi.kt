/*
 * Wraps the group endpoints of a backend behind suspend functions. Each call builds a request body
 * where needed, sends it through a Retrofit-created GroupsService, and returns either the
 * service's response as is or the result of passing it to ApiDecryptedResponse.toDecryptedResponse
 * with a target class. There are two service instances, one per API version. Every call uses the
 * V2 instance except the notification settings update, which uses V3. Services passed to the
 * constructor replace the ones built from RetrofitClientProvider, so callers can supply their own.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources

import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.CreateGroupRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.CreateGroupResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.DismissAdminRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.GroupMembersResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.GroupResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.GroupsResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.JoinGroupResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.LeaveFromGroupResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.PromoteToRoleRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.RemoveAndBlockRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.RemoveAndBlockResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.UpdateGroupNotificationSettingsBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.UpdateGroupNotificationSettingsResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.UpdateRoleResponse
import cl.lorviria.shared.data.api.ApiDecryptedResponse
import cl.lorviria.shared.data.api.ApiVersion

class GroupsApi(
    v2Service: GroupsService? = null,
    v3Service: GroupsService? = null,
) {
    /**
     * Built on first access, so no V2 client is requested from RetrofitClientProvider until a V2
     * method runs; a non-null v2Service is used instead of building one.
     */
    private val serviceV2: GroupsService by lazy {
        v2Service
            ?: RetrofitClientProvider.provide(ApiVersion.V2).create(GroupsService::class.java)
    }

    private val serviceV3: GroupsService by lazy {
        v3Service
            ?: RetrofitClientProvider.provide(ApiVersion.V3).create(GroupsService::class.java)
    }

    suspend fun createGroup(
        name: String,
        description: String,
    ): ApiDecryptedResponse<CreateGroupResponse> {
        val body = CreateGroupRequestBody(name, description)
        // The raw service result is handed to toDecryptedResponse together with the class to
        // convert into. getAll, getByCode, getGroupMembers and joinGroup follow the same pattern.
        return ApiDecryptedResponse.toDecryptedResponse(serviceV2.createGroup(body), CreateGroupResponse::class.java)
    }

    suspend fun dismissAdmin(
        groupId: Int,
        code: String,
        userId: Int,
    ): UpdateRoleResponse {
        // Unlike the converted calls, the role and membership changes return the service's
        // response type directly, with no conversion step.
        val requestBody = DismissAdminRequestBody(userId)
        return serviceV2.dismissAdmin(groupId, code, requestBody)
    }

    suspend fun getAll(id: Int): ApiDecryptedResponse<GroupsResponse> {
        return ApiDecryptedResponse.toDecryptedResponse(serviceV2.getAll(id), GroupsResponse::class.java)
    }

    suspend fun getByCode(code: String): ApiDecryptedResponse<GroupResponse> {
        return ApiDecryptedResponse.toDecryptedResponse(serviceV2.getByCode(code), GroupResponse::class.java)
    }

    suspend fun getGroupMembers(
        groupId: Int,
        code: String,
    ): ApiDecryptedResponse<GroupMembersResponse> {
        return ApiDecryptedResponse.toDecryptedResponse(
            serviceV2.getGroupMembers(groupId, code),
            GroupMembersResponse::class.java,
        )
    }

    suspend fun joinGroup(code: String): ApiDecryptedResponse<JoinGroupResponse> {
        return ApiDecryptedResponse.toDecryptedResponse(serviceV2.joinGroup(code), JoinGroupResponse::class.java)
    }

    suspend fun leaveFromGroup(
        groupId: Int,
        code: String,
        userId: Int,
    ): LeaveFromGroupResponse {
        // userId is passed straight to the service as an argument; no request body is built here.
        return serviceV2.leaveFromGroup(groupId, code, userId)
    }

    suspend fun promoteToAdmin(
        groupId: Int,
        code: String,
        userId: Int,
    ): UpdateRoleResponse {
        // The role is fixed to the string "admin", so this method can only request that one role.
        val requestBody = PromoteToRoleRequestBody(userId, "admin")
        return serviceV2.promoteToAdmin(groupId, code, requestBody)
    }

    suspend fun removeFromGroup(
        groupId: Int,
        code: String,
        userId: Int,
        block: Boolean,
    ): RemoveAndBlockResponse {
        // The body holds a list of user ids, but this method always sends a one-element list;
        // block is forwarded as given.
        val requestBody = RemoveAndBlockRequestBody(listOf(userId), block)
        return serviceV2.removeFromGroup(groupId, code, requestBody)
    }

    suspend fun updateGroupNotificationSettings(
        code: String,
        notify: Boolean,
        sound: Boolean,
        vibration: Boolean,
    ): UpdateGroupNotificationSettingsResponse {
        // This is the only call through serviceV3, so the V3 client is not built until this method
        // first runs.
        return serviceV3.updateNotificationSettings(code, UpdateGroupNotificationSettingsBody(notify, sound, vibration))
    }
}
