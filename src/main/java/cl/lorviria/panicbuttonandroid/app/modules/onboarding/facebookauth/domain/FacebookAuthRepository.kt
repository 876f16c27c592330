/*
 * Facebook sign-in contract: fetch a profile from a Facebook AccessToken, query the account status
 * (which may throw FacebookLoginException), and save the session.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

import com.facebook.AccessToken

interface FacebookAuthRepository {

    suspend fun getUserData(accessToken: AccessToken): FacebookUserResponse

    @Throws(FacebookLoginException::class)
    suspend fun getAccountStatus(
        params: FacebookAccountStatusParams
    ): FacebookAccountStatusResponse

    fun updateUserSession(accessToken: String, email: String?)
}
