/*
 * Keeps login fields (prefix code, ISO code and phone number) as strings in the private
 * "login_preferences" store. It fetches the store anew on every read and write instead of caching
 * values.
 */
package app.login.prefs

import android.content.Context

class LoginPreferences(private val context: Context) {

    /**
     * None of these getters returns null, because orEmpty replaces a null string with an empty
     * one.
     */
    var prefixCode: String
        get() = context.getSharedPreferences(KEY_LOGIN_PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_PREFIX_CODE, "").orEmpty()
        set(value) {
            saveValue(KEY_PREFIX_CODE, value)
        }

    var isoCode: String
        get() = context.getSharedPreferences(KEY_LOGIN_PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_ISO_CODE, "").orEmpty()
        set(value) {
            saveValue(KEY_ISO_CODE, value)
        }


    var phoneNumber: String
        get() = context.getSharedPreferences(KEY_LOGIN_PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_PHONE_NUMBER, "").orEmpty()
        set(value) {
            saveValue(KEY_PHONE_NUMBER, value)
        }

    /**
     * apply writes to disk in the background but updates memory at once, so a get right after a
     * set sees the new value.
     */
    private fun saveValue(key: String, value: String) {
        context.getSharedPreferences(KEY_LOGIN_PREFERENCES, Context.MODE_PRIVATE)
            .edit()
            .putString( key, value)
            .apply()
    }

    companion object {
        private const val KEY_LOGIN_PREFERENCES = "login_preferences"
        private const val KEY_PREFIX_CODE = "prefix_code"
        private const val KEY_ISO_CODE = "iso_code"
        private const val KEY_PHONE_NUMBER = "phone_number"
    }

}
