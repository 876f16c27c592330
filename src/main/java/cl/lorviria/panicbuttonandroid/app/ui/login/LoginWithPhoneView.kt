/*
 * Callbacks for a phone login screen: one for a login that succeeded with a phone and code, one
 * for a phone that needs a new account.
 */
package cl.lorviria.panicbuttonandroid.app.ui.login

import cl.lorviria.panicbuttonandroid.app.ui.profile.ValidatePhoneView

interface LoginWithPhoneView : ValidatePhoneView {

    fun loginWithPhoneSuccess(phone: String, code: String)
    fun newAccountWithPhone(phone: String)

}
