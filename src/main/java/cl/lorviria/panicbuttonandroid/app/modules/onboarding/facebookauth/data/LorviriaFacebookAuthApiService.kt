/*
 * Retrofit interface whose getAccountStatus POSTs the params object as the request body to the
 * relative path facebook-status and suspends until a DefaultResponse arrives.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface LorviriaFacebookAuthApiService {

    @POST("facebook-status")
    suspend fun getAccountStatus(@Body params: FacebookAccountStatusParamsDto): DefaultResponse
}
