/*
 * Holds one flag telling whether the phone was validated.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain

data class PhoneNumberValidationModel(
        val wasPhoneValidated: Boolean
)
