/*
 * Declares two suspend POST calls that each send a phone login body and get back the same
 * PhoneLoginResponse type.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.data.network.apis.login.PhoneLoginRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.apis.login.WhatsAppPhoneLoginRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.responses.login.PhoneLoginResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    @POST("user-login/phone-login")
    suspend fun phoneLogin(
        @Body body: PhoneLoginRequestBody,
    ): PhoneLoginResponse

    /**
     * Shares its response type with phoneLogin, so callers can handle both login paths alike.
     */
    @POST("user-login/whatsapp-login")
    suspend fun whatsAppPhoneLogin(
        @Body body: WhatsAppPhoneLoginRequestBody,
    ): PhoneLoginResponse
}
