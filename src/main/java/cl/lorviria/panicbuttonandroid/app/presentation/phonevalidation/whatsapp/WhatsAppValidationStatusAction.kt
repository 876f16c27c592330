/*
 * Defines the events a WhatsApp validation status screen sends. RequestLogin carries the code and
 * phone number used for login.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

sealed interface WhatsAppValidationStatusAction {
    object NotifyViewCreated : WhatsAppValidationStatusAction

    object NotifyCtaViewSelected : WhatsAppValidationStatusAction

    data class RequestLogin(val code: String, val phoneNumber: String) :
        WhatsAppValidationStatusAction
}
