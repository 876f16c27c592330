/*
 * Creates the broadcast observer, which keeps the given context for every broadcast it sends.
 */
package cl.lorviria.shared.infrastructure.providers.lifecycle

import android.content.Context

object SSLifecycleBroadcastObserverFactory {
    @JvmStatic
    fun createBroadcastObserver(appContext: Context): SSLifecycleBroadcastObserver {
        return SSLifecycleBroadcastObserver(appContext)
    }
}
