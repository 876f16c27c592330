package app.networkstate

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Flow adapter that emits network state as a simple connected/disconnected value.
 *
 * Wraps [NetworkStateProvider.requestAsFlow] and emits whether the device currently has
 * active capabilities after each network event.
 *
 * Optionally filters out repeated values using [distinct].
 */
@Suppress("MemberVisibilityCanBePrivate")
class RequestInternetState internal constructor(
    private val networkStateProvider: NetworkStateProvider,
    private val distinct: Boolean = true
) {

    /**
     * Creates a flow using the given context with optional duplicate filtering.
     *
     * @param context Context used for system services
     * @param distinct Whether duplicate connected/disconnected values should be filtered
     */
    constructor(context: Context, distinct: Boolean = true) : this(
        NetworkStateProvider(context, NetworkStateConfig.default, SdkVersionCheck()),
        distinct
    )

    /**
     * Flow emitting true when the device has capabilities, false otherwise.
     */
    private fun internalInvoke(): Flow<Boolean> =
        networkStateProvider.requestAsFlow().map {
            // The event value is ignored. Every network event triggers a fresh capability query,
            // so the emitted value is the current state, not the event itself. With distinct
            // enabled, repeats from consecutive events collapse to one emission.
            networkStateProvider.hasInternetCapability()
        }

    /**
     * Returns the flow, optionally filtered for distinct connected/disconnected values.
     *
     * @return Network state flow
     */
    fun getInternetState(): Flow<Boolean> =
        if (distinct) internalInvoke().distinctUntilChanged() else internalInvoke()
}
