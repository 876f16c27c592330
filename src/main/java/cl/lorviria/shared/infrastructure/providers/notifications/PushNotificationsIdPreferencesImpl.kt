package cl.lorviria.shared.infrastructure.providers.notifications

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class PushNotificationsIdPreferencesImpl(
    private val context: Context
) {

    private companion object {
        const val PREFS_NAME = "push_notifications_preferences"
    }

    /**
     * Opens a fresh editor on every call; each editor's changes only take effect after its own
     * apply.
     */
    private fun editor(): SharedPreferences.Editor {
        return context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
    }

    /**
     * Returns the notification id associated with the given [key],
     * or [defaultId] if no notification id is found for that key.
     */
    fun getNotificationId(key: String, defaultId: Int = 0): Int {
        // A key that was never saved or was removed reads as defaultId, 0 unless given.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultId)
    }

    /**
     * Saves the given notification [id] for the given [key].
     */
    @SuppressLint("ApplySharedPref")
    fun saveNotificationId(key: String, id: Int) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read sees the new id.
        editor().also { it.putInt(key, id).apply() }
    }

    /**
     * Removes the associated notification id for the given [key].
     */
    @SuppressLint("ApplySharedPref")
    fun removeNotificationId(key: String) {
        editor().also { it.remove(key).apply() }
    }

    /**
     * Clears all the stored preferences
     */
    @SuppressLint("ApplySharedPref")
    fun removeAll() {
        // Clears every key in this file, including the shared counter, so the next id starts at 1.
        editor().clear().apply()
    }

}
