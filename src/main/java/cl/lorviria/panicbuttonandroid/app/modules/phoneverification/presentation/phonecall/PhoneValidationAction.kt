/*
 * Sealed set of screen actions; its one member carries the phone number to validate.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

sealed interface PhoneValidationAction {
    data class RequestPhoneValidation(val phoneNumber: String) : PhoneValidationAction
}
