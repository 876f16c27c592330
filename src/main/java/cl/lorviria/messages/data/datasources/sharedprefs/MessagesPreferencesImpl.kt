/*
 * Keeps the messaging flags in one private SharedPreferences file. Every typed read and write goes
 * through two helpers that choose the getter or putter from the value's runtime type. Room
 * statuses live under keys built from the room id, and the counters flag under one fixed key.
 */
package cl.lorviria.messages.data.datasources.sharedprefs

import android.content.Context
import cl.lorviria.messages.domain.entities.UserConnectionStatus
import cl.lorviria.messages.domain.entities.fromValue

class MessagesPreferencesImpl(
    private val context: Context
) : MessagesPreferences {

    /**
     * The getter is chosen from the default's class, so callers must pass a default of the stored
     * type and cast the result back; for example, false selects getBoolean. A null string falls
     * back to the default, and any other type throws.
     */
    private fun read(key: String, defaultValue: Any): Any {

        val sharedPrefs = context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )

        return when (defaultValue) {
            is String -> sharedPrefs.getString(key, defaultValue) ?: defaultValue
            is Int -> sharedPrefs.getInt(key, defaultValue)
            is Boolean -> sharedPrefs.getBoolean(key, defaultValue)
            is Long -> sharedPrefs.getLong(key, defaultValue)
            is Float -> sharedPrefs.getFloat(key, defaultValue)
            else -> throw IllegalStateException("Invalid value type")
        }
    }

    /**
     * Each branch commits its own edit with apply. Any type other than the five listed throws
     * before anything is written.
     */
    private fun save(key: String, value: Any) {
        val editor = context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        ).edit()

        return when (value) {
            is String -> editor.putString(key, value)
                .apply()
            is Int -> editor.putInt(key, value)
                .apply()
            is Boolean -> editor.putBoolean(key, value)
                .apply()
            is Long -> editor.putLong(key, value)
                .apply()
            is Float -> editor.putFloat(key, value)
                .apply()
            else -> throw IllegalStateException("Invalid value type")
        }
    }

    /**
     * Blank ids are rejected. For roomId "abc" the key is "abc_connection_status". When nothing is
     * stored, read returns the -1 default, which is mapped to fromValue(0).
     */
    override fun isUserOnlineIn(roomId: String): UserConnectionStatus {
        if (roomId.isNullOrBlank()) {
            throw IllegalArgumentException("Expected roomId")
        }
        val status = read(
            key = "${roomId}_$CONNECTION_STATUS_KEY",
            defaultValue = INVALID_CONNECTION_STATUS_VALUE
        ) as Int

        return if (status == INVALID_CONNECTION_STATUS_VALUE) {
            UserConnectionStatus.fromValue(0)
        } else {
            UserConnectionStatus.fromValue(status)
        }
    }

    override fun toggleUserConnectionStatus(roomId: String, status: UserConnectionStatus) {
        if (roomId.isNullOrBlank()) { throw IllegalArgumentException("Expected roomId") }
        save(key = "${roomId}_$CONNECTION_STATUS_KEY", value = status.value)
    }

    internal fun clearAll() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .clear()
            .apply()
    }

    /**
     * Clears every key in the file, so the counters flag is removed along with the room statuses.
     */
    override fun clearConnections() {
        clearAll()
    }

    override fun areCountersFetched(): Boolean {
        return read(key = COUNTERS_FETCHED_KEY, defaultValue = false) as Boolean
    }
    override fun setCountersFetched(countersFetched: Boolean) {
        save(key = COUNTERS_FETCHED_KEY, value = countersFetched)
    }

    /**
     * Removes only the counters key, so room statuses stay and the next read returns false.
     */
    override fun clearCountersFetched() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .remove(COUNTERS_FETCHED_KEY)
            .apply()
    }

    private companion object {
        const val COUNTERS_FETCHED_KEY = "counters_fetched"
        const val CONNECTION_STATUS_KEY = "connection_status"
        /**
         * Default handed to read, so a room with no stored status can be told apart.
         */
        const val INVALID_CONNECTION_STATUS_VALUE = -1
        const val PREFS_NAME = "messages_preferences"
    }
}
