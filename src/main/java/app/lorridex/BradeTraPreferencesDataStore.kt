/*
 * Saves and reads one boolean under a single key, with runCatching and toResult turning thrown
 * exceptions into results; both methods must use the same key string to see each other's value.
 */
package app.lorridex

import datastore.DataStoreManager
import result.Result
import result.toResult

class BradeTraPreferencesDataStore(
    private val bradeTraDataStoreManager: DataStoreManager
) {

    suspend fun saveSkipAllSetScreen(value: Boolean): Result<Unit> {
        return runCatching<Unit> {
            bradeTraDataStoreManager.putBoolean(
                key = "protect_me.skip_all_set_screen",
                value = value
            )
        }.toResult()
    }

    suspend fun shouldSkipAllSetScreen(): Result<Boolean> = runCatching {
        val skip = bradeTraDataStoreManager.getBoolean(
            key = "protect_me.skip_all_set_screen"
        )
        // An unset key reads as false, so the screen is not skipped until
        // saveSkipAllSetScreen(true) has run.
        skip ?: false
    }.toResult()
}
