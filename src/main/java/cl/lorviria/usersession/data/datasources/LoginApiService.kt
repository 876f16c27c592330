/*
 * Retrofit declaration of a form-encoded POST to login-soft that sends email, device_id and the
 * soft flag, and returns BaseApiResponse.
 */
package cl.lorviria.usersession.data.datasources

import cl.lorviria.shared.data.api.BaseApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApiService {

    @FormUrlEncoded
    @POST("login-soft")
    suspend fun loginSoft(
        @Field("email") email: String,
        @Field("device_id") deviceId: String,
        @Field("soft") soft: Boolean
    ) : BaseApiResponse
}
