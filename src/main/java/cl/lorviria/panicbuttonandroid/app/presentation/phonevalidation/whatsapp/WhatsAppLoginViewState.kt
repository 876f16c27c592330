/*
 * Models a WhatsApp login outcome as a new account with the phone number, a success with the login
 * info, or a failure without detail.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.WhatsAppLoginInfo

sealed class WhatsAppLoginViewState {

    data class NewAccount(val phoneNumber: String) : WhatsAppLoginViewState()
    data class LoginSuccess(val whatsAppLoginInfo: WhatsAppLoginInfo) : WhatsAppLoginViewState()
    object Failed : WhatsAppLoginViewState()

}
