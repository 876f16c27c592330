/*
 * Pairs each recognised login outcome with its raw status string.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

enum class LoginResultStatus(val rawValue: String) {
    LOGIN_SUCCESS("login_success"),
    NEW_ACCOUNT("new_account")
}
