/*
 * Turns service-state broadcasts into callbacks. createIntent puts a State as a serializable extra
 * under a private key, with the action of the given GeolocationAction. For intents with that
 * action, onReceive reads the State back and calls each registered listener. Listeners are keyed
 * by string, so adding a key that already exists replaces its callback.
 */
package cl.lorviria.sfgeo.infrastructure.location.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.tracking.GeolocationAction

class StateReceiver(
    private val id: GeolocationAction,
) : BroadcastReceiver() {
    /**
     * mutableMapOf keeps insertion order, so listeners are called in the order their keys were
     * first added.
     */
    private val listeners = mutableMapOf<String, (LocationTrackerService.State) -> Unit>()
    fun addListener(key: String, newOnStateChanged: (LocationTrackerService.State) -> Unit) {
        listeners[key] = newOnStateChanged
    }

    fun removeListener(key: String) {
        listeners.remove(key)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        // Intents with any other action are ignored.
        when (intent.action) {
            id.action -> {
                runCatching {
                    // From API 33 the typed getSerializableExtra is used. Older versions use the
                    // untyped call with a safe cast. runCatching turns any exception into null, so
                    // a missing or unreadable state notifies no one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(
                            KEY_GEOLOCATION_CURRENT_STATE,
                            LocationTrackerService.State::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra(KEY_GEOLOCATION_CURRENT_STATE) as? LocationTrackerService.State
                    }
                }.getOrNull()?.let { state ->
                    listeners.forEach {
                        it.value(state)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Both createIntent and onReceive use this key, which ties the sender and the reader
         * together.
         */
        private const val KEY_GEOLOCATION_CURRENT_STATE = "geolocation_tracker_current_state"
        fun createIntent(
            id: GeolocationAction,
            serviceState: LocationTrackerService.State,
        ) = Intent().apply {
            action = id.action
            putExtra(KEY_GEOLOCATION_CURRENT_STATE, serviceState)
        }
    }
}
