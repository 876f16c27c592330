/*
 * Maps raw status strings to enum values by exact match. Any string other than the success or
 * new-account value, including case variants, becomes UNKNOWN.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

enum class SignInByEmailStatus(val rawValue: String) {

    SUCCESS("login_success"),
    NEW_ACCOUNT("new_account"),
    UNKNOWN("unknown");

    companion object {
        fun fromRawValue(rawValue: String): SignInByEmailStatus =
            when(rawValue) {
                SUCCESS.rawValue -> SUCCESS
                NEW_ACCOUNT.rawValue -> NEW_ACCOUNT
                else -> UNKNOWN
            }
    }
}
