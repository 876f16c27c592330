/*
 * Declares the Retrofit endpoints for phone validation, WhatsApp validation and the country list,
 * with paths relative to the base URL of the Retrofit that creates it. PhoneValidationApi runs the
 * methods that return Call with enqueue. Suspend methods return the decoded body directly.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation.WhatsAppGetValidationInfoResponse
import cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation.WhatsAppValidationStatusResponse
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos.CountriesResponse
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos.PhoneValidationVerifyPinResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PhoneValidationService {

    /**
     * Both validatePhoneNumber methods post the same body to the same path; only the calling style
     * differs.
     */
    @POST("user-login/phone-validation")
    fun validatePhoneNumber(@Body body: PhoneValidationRequestBody): Call<DefaultResponse>
    @POST("user-login/phone-validation")
    suspend fun validatePhoneNumberAsync(@Body body: PhoneValidationRequestBody): DefaultResponse

    @GET("user-login/country-flags")
    suspend fun getCountries(): CountriesResponse

    @POST("user-login/phone-pin-validation")
    fun verifyPin(@Body body: PhoneValidationVerifyPinBody): Call<PhoneValidationVerifyPinResponse>


    @GET("users/whatsapp-number-validator")
    suspend fun getWhatsAppValidationInfo(
        @Query("lang") lang: String
    ): WhatsAppGetValidationInfoResponse

    /**
     * validationCode is placed into the URL path segment, whereas getWhatsAppValidationInfo sends
     * lang as a query parameter.
     */
    @GET("users/whatsapp-number-validator/{validationCode}")
    suspend fun checkValidationStatus(
        @Path("validationCode") validationCode: String
    ): WhatsAppValidationStatusResponse
}
