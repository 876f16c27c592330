/*
 * Wraps the Firebase Remote Config singleton. Typed getters read the active values. fetch sets the
 * fetch interval and the defaults, then fetches and activates. A successful fetch is announced to
 * listeners through RemoteConfigReceiver's local broadcast. fetchSafely runs fetch only while no
 * fetch has happened yet, and it logs any exception instead of throwing it.
 */
package app.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import timber.log.Timber

object RemoteConfigHelper {

    @JvmStatic
    fun getLong(key: String): Long = FirebaseRemoteConfig.getInstance().getLong(key)

    @JvmStatic
    fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

    /**
     * Reads a Long and narrows it, so values outside the Int range wrap: 2^31 becomes -2147483648.
     */
    @JvmStatic
    fun getInt(key: String): Int = FirebaseRemoteConfig.getInstance().getLong(key).toInt()

    @JvmStatic
    fun getBoolean(key: String): Boolean = FirebaseRemoteConfig.getInstance().getBoolean(key)

    fun getLastFetchTime(): Long = FirebaseRemoteConfig.getInstance().info.fetchTimeMillis

    /**
     * True only when the last fetch succeeded. Before any fetch, or after a failed or throttled
     * one, it is false.
     */
    @JvmStatic
    fun isStaticSource(): Boolean = FirebaseRemoteConfig.getInstance().info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS

    @JvmStatic
    fun isDefaultSource(): Boolean = FirebaseRemoteConfig.getInstance().info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET

    @JvmStatic
    fun fetch(context: Context, useDebugConfig: Boolean) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // 0 seconds with useDebugConfig, three hours otherwise
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(if (useDebugConfig) 0L else 10800L).build())
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener { onFetchCompleted(context, it) }
    }

    @JvmStatic
    fun fetchSafely(context: Context, useDebugConfig: Boolean) {
        try {
            if (isDefaultSource()) {
                fetch(context, useDebugConfig)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun onFetchCompleted(context: Context, task: Task<Boolean>) {
        if (task.isSuccessful) {
            // Broadcasts on every successful task, whether or not activation changed any values.
            RemoteConfigReceiver.sendUpdateBroadcast(context)
            Timber.d("Remote config fetch: SUCCESS")
        } else {
            Timber.d("Remote config fetch: FAILED")
        }
    }
}
