/*
 * Lets a component react to remote config updates. sendUpdateBroadcast posts a local broadcast,
 * and each registered instance runs its callback when it arrives. Sender and receiver match on the
 * same action literal, so both must change together.
 */
package app.remoteconfig

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class RemoteConfigReceiver(
    context: Context
) {
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Stays null with the one-argument constructor, so broadcasts are then received and ignored.
     */
    private var onFetchConfig: (() -> Unit)? = null

    constructor(context: Context, onFetchConfig: () -> Unit) : this(context) {
        this.onFetchConfig = onFetchConfig
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onFetchConfig?.invoke()
        }
    }

    fun register() {
        localBroadcastManager.registerReceiver(receiver, IntentFilter("cl.lorviria.panicbuttonandroid.app.BROADCAST_REMOTE_CONFIG"))
    }

    fun unregister() {
        localBroadcastManager.unregisterReceiver(receiver)
    }

    companion object {
        /**
         * Returns whether any receiver was registered for the action.
         */
        fun sendUpdateBroadcast(context: Context): Boolean =
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("cl.lorviria.panicbuttonandroid.app.BROADCAST_REMOTE_CONFIG"))
    }
}
