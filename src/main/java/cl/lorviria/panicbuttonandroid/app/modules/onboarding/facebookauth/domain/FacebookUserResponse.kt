/*
 * Domain Facebook user, where id and token are required and the other profile fields may be
 * absent.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

data class FacebookUserResponse(
    val id: String,
    val token: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val pictureUrl: String?,
)
