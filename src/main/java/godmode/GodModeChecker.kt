/*
 * Reads a stored boolean flag from private shared preferences, optionally through a cache, and
 * returns it wrapped in a Result. isGodModeEnabled runs the same read on the work dispatcher,
 * which is IO by default.
 */
package godmode

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.Result
import result.toResult

/**
 * Reads the locally stored god-mode value and exposes it as a [Result].
 */
class GodModeChecker(
    private val context: Context,
    private val workDispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    private val cache: GodModeCache? = null
) {

    companion object {
        private const val GOD_MODE_PREFS = "GOD_MODE"
    }

    private fun readStoredGodMode(): Boolean {
        val sharedPreferences = context.getSharedPreferences(GOD_MODE_PREFS, Context.MODE_PRIVATE)
        // The file and the key share one name; a missing key reads as false.
        return sharedPreferences.getBoolean(GOD_MODE_PREFS, false)
    }

    suspend fun isGodModeEnabled() = withContext(workDispatcher) {
        readGodModeResult()
    }

    fun readGodModeResult(): Result<Boolean> = runCatching {
        // A non-null cached value wins; otherwise the stored value is read and cached for later
        // calls.
        cache?.getCachedValue() ?: readStoredGodMode().also { value ->
            cache?.setCachedValue(value)
        }
    }.toResult()

    interface GodModeCache {
        fun setCachedValue(value: Boolean?)
        fun getCachedValue(): Boolean?
    }
}
