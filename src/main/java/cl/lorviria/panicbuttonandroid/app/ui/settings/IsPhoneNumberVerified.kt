/*
 * Checks whether a PhoneNumber's value is in the verified list by exact string match, fetching the
 * list again on each call.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

class IsPhoneNumberVerified(
    private val getCurrentVerifiedPhoneNumbers: GetCurrentVerifiedPhoneNumbers,
) {
    suspend operator fun invoke(phoneNumber: PhoneNumber): Boolean =
        getCurrentVerifiedPhoneNumbers().contains(phoneNumber.value)
}
