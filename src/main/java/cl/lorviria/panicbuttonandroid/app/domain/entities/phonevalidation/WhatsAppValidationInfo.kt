/*
 * Pairs a validation code with the link that goes with it.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation

data class WhatsAppValidationInfo(
    val code: String,
    val link: String,
)
