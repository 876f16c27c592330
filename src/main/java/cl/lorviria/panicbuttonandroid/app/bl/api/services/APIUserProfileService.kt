/*
 * Retrofit endpoints for user profiles: loading, username checks, profile and account updates,
 * blocking and flagging other users. Every method is suspend and returns the parsed body directly.
 * Under Retrofit's coroutine support, a non-2xx reply therefore surfaces as a thrown
 * HttpException, not as a return value. The body classes decide which fields each request sends.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services

import cl.lorviria.panicbuttonandroid.app.bl.api.entities.UpdateProfileBody
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EmptyResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ProfileResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ValidateUsernameResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.FlagUserRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.ToggleBlockUserRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UpdateAccountDniRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UpdateAccountRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface APIUserProfileService {

    /**
     * The uuid goes in the query string, not the path.
     */
    @GET("user-profiles")
    suspend fun getProfile(@Query("user_uuid") userUid: String): ProfileResponse

    @GET("user-profiles/validate")
    suspend fun validateUsername(@Query("username") username: String): ValidateUsernameResponse

    @PUT("user-profiles")
    suspend fun updateProfile(@Body body: UpdateProfileBody): DefaultResponse

    /**
     * updateAccount and updateDni send a PUT to the same path. Only the body type and the expected
     * response type differ, so the server tells them apart by the body alone.
     */
    @PUT("user-profiles/user-account")
    suspend fun updateAccount(@Body body: UpdateAccountRequestBody): DefaultResponse

    @PUT("user-profiles/user-account")
    suspend fun updateDni(@Body body: UpdateAccountDniRequestBody): EmptyResponse

    /**
     * Block and unblock share one body type. The endpoint path alone decides which action is
     * taken.
     */
    @PUT("user-profiles/block")
    suspend fun blockUser(@Body body: ToggleBlockUserRequestBody): EmptyResponse

    @PUT("user-profiles/unblock")
    suspend fun unblockUser(@Body body: ToggleBlockUserRequestBody): EmptyResponse

    /**
     * The flagged user's uuid goes in the path, and the body carries the flag details.
     */
    @POST("users/denounce/{userUuid}")
    suspend fun flagUser(@Path("userUuid") userUuid: String, @Body body: FlagUserRequestBody): EmptyResponse

}
