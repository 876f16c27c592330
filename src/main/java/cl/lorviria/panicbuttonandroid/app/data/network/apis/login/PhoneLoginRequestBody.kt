/*
 * Body for the hash-based phone login; JSON keys follow the property names.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.login

data class PhoneLoginRequestBody(
    val phone: String,
    val hash: String
)
