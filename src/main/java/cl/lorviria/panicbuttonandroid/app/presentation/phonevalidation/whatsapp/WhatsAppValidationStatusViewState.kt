/*
 * Lists the states a WhatsApp phone validation can be in; only Validated carries data: the code,
 * phone number and flow type it was reached with.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

sealed class WhatsAppValidationStatusViewState {
    object Pending : WhatsAppValidationStatusViewState()
    object Failed : WhatsAppValidationStatusViewState()
    object Expired : WhatsAppValidationStatusViewState()

    data class Validated(
        val code: String,
        val phoneNumber: String,
        val flowType: PhoneValidationFlowType
    ) : WhatsAppValidationStatusViewState()
}
