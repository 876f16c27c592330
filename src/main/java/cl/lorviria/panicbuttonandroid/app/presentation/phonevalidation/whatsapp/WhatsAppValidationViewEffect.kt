/*
 * One-time effects for the WhatsApp validation screen: WhatsApp missing, an unknown error, or a
 * link to open in WhatsApp.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

sealed interface WhatsAppValidationViewEffect {
    object WhatsAppNotInstalled : WhatsAppValidationViewEffect
    data class LaunchWhatsApp(val link: String) : WhatsAppValidationViewEffect
    object UnknownError : WhatsAppValidationViewEffect
}
