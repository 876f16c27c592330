/*
 * Wraps a Preferences DataStore behind accessors addressed by plain string names. Each getter
 * turns the name into a typed key, maps the data flow to that entry and takes its first emission,
 * so it suspends for a one-off snapshot and yields null when the key is unset. Writers, removal
 * and clearing go through edit, which applies the change as one transaction. containsPreference
 * picks a getter by the runtime type of the expected value and throws for unsupported types.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Keeps no state of its own, so every read and write goes through the injected dataStore.
 */
class DataStoreManager(private val dataStore: DataStore<Preferences>) {

    /**
     * DataStore 의 preference 에서 [key] 에 해당하는 값을 읽어 Flow 로 반환한다.
     *
     */
    private fun <T> readPreferencesFlow(key: Preferences.Key<T>): Flow<T?> =
        dataStore.data.map { preferences -> preferences[key] }

    /**
     * DataStore 에 [key] 에 해당하는 값을 쓴다.
     *
     */
    private suspend fun <T> applyWritePreference(key: Preferences.Key<T>, value: T): Preferences =
        dataStore.edit { it[key] = value }

    /**
     * DataStore 에 저장된 [key] 에 해당하는 값을 삭제한다.
     *
     */
    private suspend fun <T> applyRemoveKey(key: Preferences.Key<T>): Preferences =
        dataStore.edit { it.remove(key) }

    // ################ reader ################
    // Floating-point values are compared with equals(), not IEEE 754 equality.
    suspend fun <T> containsPreference(key: String, value: T): Boolean = when (value) {
        is String -> getString(key) == value
        is Int -> getInt(key) == value
        is Boolean -> getBoolean(key) == value
        is Float -> getFloat(key)?.equals(value) == true
        is Double -> getDouble(key)?.equals(value) == true
        is Long -> getLong(key) == value
        else -> throw IllegalArgumentException()
    }

    /**
     * Collecting only the first value means later writes are not observed; callers must call again
     * for a fresh value.
     */
    suspend fun getString(key: String): String? =
        readPreferencesFlow(stringPreferencesKey(key)).first()

    /**
     * Used by containsPreference: containsPreference("count", 3) takes the Int branch and is false
     * when "count" is unset, since null is compared with 3.
     */
    suspend fun getInt(key: String): Int? =
        readPreferencesFlow(intPreferencesKey(key)).first()

    suspend fun getLong(key: String): Long? =
        readPreferencesFlow(longPreferencesKey(key)).first()

    suspend fun getFloat(key: String): Float? =
        readPreferencesFlow(floatPreferencesKey(key)).first()

    suspend fun getDouble(key: String): Double? =
        readPreferencesFlow(doublePreferencesKey(key)).first()

    suspend fun getBoolean(key: String): Boolean? =
        readPreferencesFlow(booleanPreferencesKey(key)).first()

    // ################ writer ################
    suspend fun putString(key: String, value: String): Preferences =
        applyWritePreference(stringPreferencesKey(key), value)

    /**
     * Returns the Preferences snapshot produced by the edit, after the value has been stored.
     */
    suspend fun putBoolean(key: String, value: Boolean): Preferences =
        applyWritePreference(booleanPreferencesKey(key), value)

    /**
     * The key is built as a string key from the name, whatever type was written under that name.
     */
    suspend fun removeKey(key: String): Preferences = applyRemoveKey(stringPreferencesKey(key))

    suspend fun clearPreferences() {
        // Removes every entry in a single edit, and returns nothing, unlike the other writers.
        dataStore.edit { it.clear() }
    }
}
