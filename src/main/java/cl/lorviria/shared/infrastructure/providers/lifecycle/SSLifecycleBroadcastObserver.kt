/*
 * Turns process start and stop into local in-app broadcasts, with the event name carried as a
 * string extra. The SSLifecycleNotifier base class calls onLifecycleEvent, so nothing is sent
 * until register has run. Receivers must use the companion helpers, which filter on the same
 * intent action, and must later unregister with the same receiver instance.
 */
package cl.lorviria.shared.infrastructure.providers.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SSLifecycleBroadcastObserver(
    private val context: Context,
) : SSLifecycleNotifier() {

    companion object {
        private const val LIFECYCLE_EVENT_CHANGED_INTENT = "LIFECYCLE_EVENT_CHANGED"
        const val LIFECYCLE_EVENT_EXTRA_DATA = "LIFECYCLE_EVENT"

        fun registerReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
            LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(
                    broadcastReceiver,
                    IntentFilter(LIFECYCLE_EVENT_CHANGED_INTENT)
                )
        }

        fun unregisterReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
            LocalBroadcastManager
                .getInstance(context)
                .unregisterReceiver(broadcastReceiver)
        }
    }

    override fun onLifecycleEvent(event: LifecycleEvent) {
        val intent = Intent(LIFECYCLE_EVENT_CHANGED_INTENT).apply {
            // Receivers read this extra and can turn it back into an event with
            // parseLifecycleEvent.
            putExtra(LIFECYCLE_EVENT_EXTRA_DATA, event.nameOfLifecycleEvent())
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
