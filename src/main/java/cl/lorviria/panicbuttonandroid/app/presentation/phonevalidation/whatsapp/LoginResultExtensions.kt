/*
 * Adds an extension that turns a login response's status string into a LoginResultStatus.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.login.LoginResponse

object LoginResultExtensions {

    /**
     * Matching is by equality with each rawValue, so "new_account" gives NEW_ACCOUNT and any
     * unmatched status gives null.
     */
    fun LoginResponse.getStatusModel(): LoginResultStatus? = when (status) {
        LoginResultStatus.LOGIN_SUCCESS.rawValue -> LoginResultStatus.LOGIN_SUCCESS
        LoginResultStatus.NEW_ACCOUNT.rawValue -> LoginResultStatus.NEW_ACCOUNT
        else -> null
    }

}
