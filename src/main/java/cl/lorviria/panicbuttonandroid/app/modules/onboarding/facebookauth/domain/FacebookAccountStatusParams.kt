/*
 * Account-status check input, where only email may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

data class FacebookAccountStatusParams(
    val email: String?,
    val facebookId: String,
    val facebookToken: String
)
