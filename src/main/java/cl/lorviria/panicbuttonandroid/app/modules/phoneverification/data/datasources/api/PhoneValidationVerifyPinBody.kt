/*
 * Body posted by verifyPin, pairing the phone number with the entered PIN.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api

data class PhoneValidationVerifyPinBody(
    val phone: String,
    val pin: String
)
