/*
 * Performs two phone-based logins, one by hash and one by a WhatsApp validation code. Each builds
 * a request body, calls LoginService and copies the reply into a LoginResponse. An HTTP error
 * reply becomes LoginResponse(false) instead of being thrown. The two methods get their Retrofit
 * client from different providers.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.login

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.login.LoginResponse
import cl.lorviria.panicbuttonandroid.app.data.network.services.LoginService
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion
import retrofit2.HttpException

class LoginApi {
    suspend fun phoneLogin(phone: String, hash: String): LoginResponse {
        val loginService =
            RetrofitSingletonV3.getRetrofit().create(LoginService::class.java)

        val body = PhoneLoginRequestBody(
            phone,
            hash
        )

        // Only HttpException is caught; network or parsing failures still propagate to the caller.
        return try {
            val loginResponse = loginService.phoneLogin(body)

            LoginResponse(
                loginResponse.success,
                loginResponse.status,
                loginResponse.email,
                loginResponse.accessToken,
                loginResponse.phone
            )
        } catch (e: HttpException) {
            LoginResponse(false)
        }
    }

    suspend fun whatsAppPhoneLogin(code: String, phone: String): LoginResponse {
        val loginService =
            RetrofitClientProvider.provide(ApiVersion.V3).create(LoginService::class.java)

        // The body takes phone first, then code, which is the reverse of the method's parameter
        // order.
        val body = WhatsAppPhoneLoginRequestBody(
            phone,
            code
        )

        return try {
            val loginResponse = loginService.whatsAppPhoneLogin(body)

            // The phone in the result is the argument passed in, not a value read from the reply.
            LoginResponse(
                loginResponse.success,
                loginResponse.status,
                loginResponse.email,
                loginResponse.accessToken,
                phone
            )
        } catch (e: HttpException) {
            LoginResponse(false)
        }
    }
}
