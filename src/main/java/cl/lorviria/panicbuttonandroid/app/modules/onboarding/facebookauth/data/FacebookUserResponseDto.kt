/*
 * Facebook user id, email, names, picture URL and token, each nullable, unlike the domain
 * FacebookUserResponse.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

data class FacebookUserResponseDto(
    val id: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val pictureUrl: String?,
    val token: String?,
)
