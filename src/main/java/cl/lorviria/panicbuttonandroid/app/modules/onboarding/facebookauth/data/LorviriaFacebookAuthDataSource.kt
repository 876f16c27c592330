/*
 * Forwards account-status params to the Retrofit service unchanged and returns its
 * DefaultResponse, so network and HTTP errors thrown by the suspend call reach the caller.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse

internal class LorviriaFacebookAuthDataSource(
    private val apiService: LorviriaFacebookAuthApiService
) {

    suspend fun getAccountStatus(params: FacebookAccountStatusParamsDto): DefaultResponse {
        return apiService.getAccountStatus(params)
    }
}
