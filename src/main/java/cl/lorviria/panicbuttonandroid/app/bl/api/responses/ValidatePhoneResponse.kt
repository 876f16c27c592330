/*
 * Gson-style response body for a phone check: a success flag, an optional status and the optional
 * phone the server accepted.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

data class ValidatePhoneResponse(
        val success: Boolean,
        val status: String?,
        val validatedPhone: String?
)
