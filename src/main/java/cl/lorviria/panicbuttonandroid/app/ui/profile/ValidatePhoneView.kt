/*
 * Callbacks for a phone-validation flow: progress, success with phone, error, cancel, and opening
 * registration.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

interface ValidatePhoneView {

    fun showValidatePhoneProgress(show: Boolean)

    fun validatePhoneSuccess(phone: String?)

    fun validatePhoneError()

    fun validatePhoneCanceled()

    fun launchPhoneRegisterScreen()

}
