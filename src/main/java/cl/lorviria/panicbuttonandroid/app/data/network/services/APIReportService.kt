/*
 * Declares the report endpoints as Retrofit methods: posting, editing and reading reports, likes,
 * comments, sharing, subscriptions, blocking and web links. Several paths are declared twice. One
 * version returns a Call that the caller must enqueue or execute. The other is a suspend function
 * that returns the body directly and throws on a non-2xx reply. Nullable query parameters are
 * dropped from the URL when null, and each call maps to one HTTP request with no shared state.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.bl.api.entities.EditCommentBody
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.EditReportBody
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.SharedReportBody
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.BlockUserResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.CommentResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.CreateReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EditCommentResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EditReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostCommentResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ShareReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ThanksResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.WebReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.BlockUserRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.CreateReportRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ToggleReportCommentsRequestBody
import cl.lorviria.shared.data.database.entities.reports.Report

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.RequestBody

interface APIReportService {
    /**
     * Sends a caller-built RequestBody as is, so the content type and fields come from whoever
     * builds it. createReport posts to the same path with a typed body.
     */
    @POST("reports")
    fun postReport(
        @Body body: RequestBody,
    ): Call<PostReportResponse>

    /**
     * Only fetches the link; counting a share is a separate POST through sharedReport.
     */
    @GET("reports/share/{reportId}")
    fun getShareLink(
        @Path("reportId") reportId: Int,
    ): Call<ShareReportResponse>

    @POST("reports/share/counter")
    fun sharedReport(
        @Body body: SharedReportBody,
    ): Call<DefaultResponse>

    /**
     * Takes a Long id, unlike updateReport, which PUTs to the same path with an Int id and a whole
     * Report.
     */
    @PUT("reports/{reportId}")
    fun edit(
        @Path("reportId") reportId: Long,
        @Body editReportBody: EditReportBody,
    ): Call<DefaultResponse>

    /**
     * dislikeReport, getLikes and likeReport share reports/{reportId}/likes and differ only by
     * HTTP verb.
     */
    @DELETE("reports/{reportId}/likes")
    fun dislikeReport(
        @Path("reportId") reportId: Int,
    ): Call<DefaultResponse>

    @GET("reports/{reportId}/likes")
    fun getLikes(
        @Path("reportId") reportId: Int,
    ): Call<ThanksResponse>

    /**
     * This is the suspend twin of getLikes. It returns ThanksResponse directly and throws
     * HttpException on a non-2xx reply.
     */
    @GET("reports/{reportId}/likes")
    suspend fun getLikesAsync(
        @Path("reportId") reportId: Int,
    ): ThanksResponse

    @POST("reports/{reportId}/likes")
    fun likeReport(
        @Path("reportId") reportId: Int,
        @Body body: RequestBody,
    ): Call<DefaultResponse>

    @POST("reports/{reportId}/comments")
    fun postComment(
        @Path("reportId") reportId: Int,
        @Body body: RequestBody,
    ): Call<PostCommentResponse>

    /**
     * A null userId leaves user_id out of the query; for example, reportId 5 with null becomes
     * reports/5.
     */
    @GET("reports/{reportId}")
    suspend fun getReportAsync(
        @Path("reportId") reportId: Int,
        @Query("user_id") userId: Long?,
    ): ReportResponse

    /**
     * with_trashed goes out as a plain number, such as with_trashed=1, and getComments is the
     * Call-returning twin.
     */
    @GET("reports/{reportId}/comments")
    suspend fun getCommentsAsync(
        @Path("reportId") reportId: Int,
        @Query("with_trashed") with_trashed: Int,
    ): CommentResponse

    @PUT("reports/comments/{commentId}")
    fun editComment(
        @Path("commentId") commentId: Int,
        @Body editReportBody: EditCommentBody,
    ): Call<EditCommentResponse>

    /**
     * Only the comment id is needed here, while liking or disliking a comment needs both the
     * report and comment ids.
     */
    @DELETE("reports/comments/{commentId}")
    fun deleteComment(
        @Path("commentId") commentId: Int,
    ): Call<EditCommentResponse>

    @POST("reports/{reportId}/comments/{commentId}/like")
    fun likeComment(
        @Path("reportId") reportId: Int,
        @Path("commentId") commentId: Int,
    ): Call<DefaultResponse>

    @DELETE("reports/{reportId}/comments/{commentId}/like")
    fun dislikeComment(
        @Path("reportId") reportId: Int,
        @Path("commentId") commentId: Int,
    ): Call<DefaultResponse>

    /**
     * The path segment comes from command, so one method reaches different endpoints: command abc
     * with reportId 7 hits reports/7/abc.
     */
    @PUT("reports/{reportId}/{subscribe}")
    fun subscribeToReportNotifications(
        @Path("reportId") reportId: Int,
        @Path("subscribe") command: String,
        @Body deviceReport: RequestBody,
    ): Call<JSONObject>

    @POST("reports/issue")
    fun reportIssue(
        @Body body: RequestBody,
    ): Call<DefaultResponse>

    /**
     * This endpoint lives under users/ rather than reports/ even though it is declared here, and
     * so does postScreenshot.
     */
    @POST("users/blocking")
    fun blockUser(
        @Body body: BlockUserRequestBody,
    ): Call<BlockUserResponse>

    @POST("users/users-screenshot")
    fun postScreenshot(
        @Body body: RequestBody,
    ): Call<DefaultResponse>

    @GET("reports/{reportId}")
    fun getReport(
        @Path("reportId") reportId: Int,
        @Query("user_id") userId: Long?,
    ): Call<ReportResponse>

    @PUT("reports/{reportId}")
    fun updateReport(
        @Path("reportId") reportId: Int,
        @Body reportEditParams: Report,
    ): Call<EditReportResponse>

    /**
     * The Boolean header value is sent as its text, true or false, on every call.
     */
    @POST("reports")
    suspend fun createReport(
        @Body body: CreateReportRequestBody,
        @Header("REMOVE-X-LORVIRIA-PROTO") removeXLorviriaProto: Boolean,
    ): CreateReportResponse

    /**
     * Carries two coordinate pairs, latitude/longitude and latGps/longGps, and any null value is
     * left out of the query.
     */
    @GET("app-reports/webview-link")
    suspend fun getWebReportLink(
        @Query("lang") langString: String,
        @Query("type") possibleReportsTypes: Int,
        @Query("latitude") searchLat: Double?,
        @Query("longitude") searchLng: Double?,
        @Query("latGps") reportCoordinateLat: Double?,
        @Query("longGps") reportCoordinateLng: Double?,
    ): WebReportResponse

    /**
     * This is the suspend twin of getReports; the user id goes in as a path segment, not a query
     * parameter.
     */
    @GET("app-reports/near/{userUuid}")
    suspend fun getNearReportsAsync(
        @Path("userUuid") userUuid: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("userLatitude") userLatitude: Double,
        @Query("userLongitude") userLongitude: Double,
        @Query("radius") radius: Int,
        @Query("reportsTypes") reportsTypes: String,
    ): ReportResponse

    @GET("app-reports/near/{userUuid}")
    fun getReports(
        @Path("userUuid") userUuid: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("userLatitude") userLatitude: Double,
        @Query("userLongitude") userLongitude: Double,
        @Query("radius") radius: Int,
        @Query("reportsTypes") reportsTypes: String,
    ): Call<ReportResponse>

    @GET("reports/{reportId}/comments")
    fun getComments(
        @Path("reportId") reportId: Int,
        @Query("with_trashed") with_trashed: Int,
    ): Call<CommentResponse>

    /**
     * Keyed by a String uuid under app-reports, unlike the comment endpoints under reports, which
     * take Int ids.
     */
    @POST("app-reports/{reportUuid}/comments")
    fun toggleReportsComments(
        @Path("reportUuid") reportUuid: String,
        @Body body: ToggleReportCommentsRequestBody,
    ): Call<DefaultResponse>
}
