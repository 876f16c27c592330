/*
 * Retrofit declaration of the group HTTP endpoints, with path placeholders filled from @Path
 * arguments and bodies from @Body objects. The list, join, create, fetch and members calls return
 * the generic BaseApiResponse, which callers must unwrap into typed DTOs such as GroupsResponse or
 * GroupMembersResponse. Leave, role, kick and notification calls return their typed responses
 * directly. Endpoints under a specific circle use both {circleId} and {circleCode}, so both values
 * must match the same group.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.CreateGroupRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.DismissAdminRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.LeaveFromGroupResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.PromoteToRoleRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.RemoveAndBlockRequestBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.RemoveAndBlockResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.UpdateGroupNotificationSettingsBody
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.UpdateGroupNotificationSettingsResponse
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto.UpdateRoleResponse
import cl.lorviria.shared.data.api.BaseApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface GroupsService {
    
    @GET("users/{userId}/circles-list")
    suspend fun getAll(@Path("userId") userId: Int): BaseApiResponse

    /**
     * The join code is placed in the same {groupCode} path slot that getByCode uses.
     */
    @POST("circles/{groupCode}/join")
    suspend fun joinGroup(@Path("groupCode") joinCode: String): BaseApiResponse

    @POST("circles")
    suspend fun createGroup(@Body data: CreateGroupRequestBody): BaseApiResponse

    @GET("circles/{groupCode}")
    suspend fun getByCode(@Path("groupCode") groupCode: String): BaseApiResponse

    @GET("circles/{circleId}/{circleCode}/members")
    suspend fun getGroupMembers(
        @Path("circleId") groupId: Int,
        @Path("circleCode") groupCode: String
    ): BaseApiResponse

    /**
     * Leaving is a DELETE on the user's membership path, and its reply is read as
     * LeaveFromGroupResponse with a single success flag.
     */
    @DELETE("circles/{circleId}/{circleCode}/users/{userId}")
    suspend fun leaveFromGroup(
        @Path("circleId") groupId: Int,
        @Path("circleCode") groupCode: String,
        @Path("userId") userId: Int
    ): LeaveFromGroupResponse

    /**
     * Dismissal and promotion share UpdateRoleResponse. Only promotion sends a role name, while
     * DismissAdminRequestBody carries just the user id.
     */
    @PUT("circles/{circleId}/{circleCode}/remove-role")
    suspend fun dismissAdmin(
        @Path("circleId") groupId: Int,
        @Path("circleCode") groupCode: String,
        @Body data: DismissAdminRequestBody
    ): UpdateRoleResponse

    @PUT("circles/{circleId}/{circleCode}/assign-role")
    suspend fun promoteToAdmin(
        @Path("circleId") groupId: Int,
        @Path("circleCode") groupCode: String,
        @Body data: PromoteToRoleRequestBody
    ): UpdateRoleResponse

    /**
     * The body takes a list of user ids, so removing a single member means sending a one-element
     * list together with the isBlocked flag.
     */
    @PUT("circles/{circleId}/{circleCode}/kick-users")
    suspend fun removeFromGroup(
        @Path("circleId") groupId: Int,
        @Path("circleCode") groupCode: String,
        @Body data: RemoveAndBlockRequestBody
    ): RemoveAndBlockResponse

    /**
     * Notification settings are keyed only by the group code, with no circle id segment in the
     * path.
     */
    @PUT("circles/{groupCode}/update-notifications-settings")
    suspend fun updateNotificationSettings(
        @Path("groupCode") groupCode: String,
        @Body data: UpdateGroupNotificationSettingsBody
    ): UpdateGroupNotificationSettingsResponse
}
