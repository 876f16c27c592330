/*
 * Two account-status outcomes: NewAccount carries nothing, and LoginSuccess carries an access
 * token.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

sealed class FacebookAccountStatusResponse {

    object NewAccount : FacebookAccountStatusResponse()
    data class LoginSuccess(val accessToken: String) : FacebookAccountStatusResponse()
}
