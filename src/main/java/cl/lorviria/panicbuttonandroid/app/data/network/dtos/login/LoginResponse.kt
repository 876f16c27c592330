/*
 * Login result; every field except success defaults to null and is mutable.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.login

data class LoginResponse(
    val success: Boolean,
    var status: String? = null,
    var email: String? = null,
    var accessToken: String? = null,
    var phone: String? = null
)
