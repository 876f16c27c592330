/*
 * Keeps one StateReceiver registered with LocalBroadcastManager for a GeolocationAction's action,
 * from construction until unregister. Listeners added here receive the states that
 * LocationTrackerService broadcasts for the same action.
 */
package cl.lorviria.sfgeo.infrastructure.location.tracker

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.tracking.GeolocationAction

class TrackerStateRegistry(
    private val id: GeolocationAction,
    context: Context,
) {

    private val tracker: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
    private val receiver: StateReceiver = StateReceiver(
        id = id,
    )

    /**
     * Constructing the registry registers the receiver, so unregister must be called once it is no
     * longer needed.
     */
    init {
        register()
    }

    private fun register() {
        tracker.registerReceiver(
            receiver,
            IntentFilter(id.action),
        )
    }

    fun addListener(key: String, onServiceStateChanged: (LocationTrackerService.State) -> Unit) {
        receiver.addListener(key, onServiceStateChanged)
    }

    /**
     * After unregistering, the receiver keeps its listeners but no longer receives broadcasts, so
     * none of them is called again.
     */
    fun unregister() {
        tracker.unregisterReceiver(receiver)
    }

    fun removeListener(key: String) = receiver.removeListener(key)
}
