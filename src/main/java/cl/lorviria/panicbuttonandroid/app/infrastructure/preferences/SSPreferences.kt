package cl.lorviria.panicbuttonandroid.app.infrastructure.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Base of the app's small preference files: each subclass names its own file through
 * getPreferencesName, and values are saved and read by key, with their type taken from the value
 * (or, on read, from the default).
 */
abstract class SSPreferences(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    abstract fun getPreferencesName(): String

    private val preferences: SharedPreferences
        get() = appContext.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)

    fun save(key: String, data: Any) {
        with(preferences.edit()) {
            when (data) {
                is Boolean -> putBoolean(key, data)
                is Int -> putInt(key, data)
                is Long -> putLong(key, data)
                is Float -> putFloat(key, data)
                else -> putString(key, data.toString())
            }
            apply()
        }
    }

    /**
     * Returns the stored value of the default's type, or the default when the key is not set.
     */
    fun read(key: String, default: Any?): Any? {
        val prefs = preferences
        if (!prefs.contains(key)) return default
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default?.toString()) ?: default
        }
    }

    fun clear() {
        preferences.edit().clear().apply()
    }
}
