/*
 * Declares the user notification endpoints: a paged listing, marking one notification as seen, and
 * deleting some or all of a user's notifications. markAsSeen exists both as a Call and as a
 * suspend method.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.NotificationResponse

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface APINotificationsServiceV3 {
    /**
     * When olderThanId is null, Retrofit leaves older_than out of the query, and limit goes out as
     * is.
     */
    @GET("user-notifications")
    fun getNotifications(
        @Query("user_id") userUuid: Int,
        @Query("limit") limit: Int,
        @Query("older_than") olderThanId: String?,
    ): Call<NotificationResponse>

    @PUT(value = "user-notifications/{notificationUuid}")
    fun markAsSeen(
        @Path("notificationUuid") notificationUuid: String,
    ): Call<DefaultResponse>

    /**
     * This is the suspend twin of markAsSeen. It returns the body directly and throws
     * HttpException on a non-2xx reply.
     */
    @PUT(value = "user-notifications/{notificationUuid}")
    suspend fun markAsSeenAsync(
        @Path("notificationUuid") notificationUuid: String,
    ): DefaultResponse

    /**
     * The leading slash resolves the path from the host root, so any path in the base URL is
     * dropped. ids is sent as one string.
     */
    @DELETE(value = "/user-notifications/user/{userId}")
    fun deleteNotifications(
        @Path("userId") userId: Int,
        @Query("ids") ids: String,
        @Query("all") all: Boolean,
    ): Call<DefaultResponse>

    /**
     * all=true is fixed in the URL, so the caller only supplies the user id.
     */
    @DELETE(value = "/user-notifications/user/{userId}?all=true")
    fun deleteAllNotifications(
        @Path("userId") userId: Int,
    ): Call<DefaultResponse>
}
