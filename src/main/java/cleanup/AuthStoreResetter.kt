package cleanup

import android.content.Context

/**
 * Empties the authentication store (the preferences file AuthenticationStore reads and writes
 * through DeviceUtils), so token, user id and uuid read as logged out afterwards.
 */
class AuthStoreResetter(private val context: Context) {

    fun reset() {
        context.getSharedPreferences(AUTH_STORE_FILE, Context.MODE_PRIVATE).edit().clear().apply()
    }

    private companion object {
        const val AUTH_STORE_FILE = "MyPrefsFile"
    }
}
