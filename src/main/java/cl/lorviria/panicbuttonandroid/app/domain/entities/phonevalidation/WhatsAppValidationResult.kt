/*
 * Models three WhatsApp validation outcomes; only Expired allows a null code or phone number.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation

sealed class WhatsAppValidationResult {
    data class Validated(val code: String, val phoneNumber: String) : WhatsAppValidationResult()

    object Pending : WhatsAppValidationResult()

    data class Expired(val code: String?, val phoneNumber: String?) : WhatsAppValidationResult()
}
