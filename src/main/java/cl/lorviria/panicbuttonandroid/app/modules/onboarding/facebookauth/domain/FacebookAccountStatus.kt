/*
 * Raw status strings mapped to the two known outcomes. fromRawValue matches exactly and is
 * case-sensitive, so any other string returns null; for example, "LOGIN_SUCCESS" gives null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

internal enum class FacebookAccountStatus(val rawValue: String) {

    LOGIN_SUCCESS("login_success"),
    NEW_ACCOUNT("new_account");

    companion object {
        fun fromRawValue(rawValue: String): FacebookAccountStatus? {
            return when (rawValue) {
                LOGIN_SUCCESS.rawValue -> LOGIN_SUCCESS
                NEW_ACCOUNT.rawValue -> NEW_ACCOUNT
                else -> null
            }
        }
    }
}
