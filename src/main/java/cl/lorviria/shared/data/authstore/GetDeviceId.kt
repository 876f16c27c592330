/*
 * Provides a per-install device identifier by reading it from SharedPreferences and, when it is
 * missing, generating a UUID string and writing it back. The suspending invoke runs the same
 * lookup on workDispatcher, while invokeSync runs it on the caller's thread. Storage failures go
 * to onInternalError instead of being thrown. The secondary constructor supplies default
 * preferences, Dispatchers.IO, random UUIDs and a no-op error handler.
 */
package cl.lorviria.shared.data.authstore

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceId(
    private val sharedPreferences: () -> SharedPreferences,
    private val workDispatcher: CoroutineDispatcher,
    private val generateUuid: () -> String,
    private val onInternalError: (Throwable) -> Unit
) {
    /**
     * Moves the preference read and any write off the calling thread.
     */
    suspend operator fun invoke(): String = withContext(workDispatcher) { invokeSync() }

    /** Returns the stored device id, or generates and stores a new one when none is saved. */
    fun invokeSync(fallbackValue: String = ""): String {
        // A stored value equal to fallbackValue counts as missing and is replaced. If saving
        // fails, the new id is still returned, so a later call may generate a different one.
        return savedDeviceIdOr(fallbackValue)
            .takeIf { it != fallbackValue }
            ?: generateUuid().also(::saveDeviceId)
    }

    private fun saveDeviceId(deviceId: String): Boolean {
        return try {
            // apply() writes asynchronously, so true means the edit was queued, not that it
            // reached disk.
            sharedPreferences().edit().putString(UNIQUE_ID_KEY, deviceId).apply()
            true
        } catch (error: Throwable) {
            onInternalError(error)
            false
        }
    }

    private fun savedDeviceIdOr(default: String): String {
        return try {
            // The elvis operator covers a null result from the platform call.
            sharedPreferences().getString(UNIQUE_ID_KEY, default) ?: default
        } catch (error: Throwable) {
            onInternalError(error)
            default
        }
    }

    constructor(context: Context) : this(
        sharedPreferences = { PreferenceManager.getDefaultSharedPreferences(context) },
        workDispatcher = Dispatchers.IO,
        generateUuid = { UUID.randomUUID().toString() },
        onInternalError = { }
    )

    companion object {
        const val UNIQUE_ID_KEY = "unique_id"
    }
}
