/*
 * Watches the device's connectivity through ConnectivityManager and reports each callback event as
 * a Result of NetworkState. observeState emits an Idle state, registers a NetworkCallback for the
 * request built from config, and stores that callback under the returned Cancellable; cancel later
 * removes it from that map and unregisters it. Each event is filtered by config's per-event
 * tracking flags, then buildState reads the current active network and capabilities fresh from the
 * system. requestAsFlow wraps the same path in a Flow that unregisters when collection ends.
 */
package app.networkstate

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import result.Result
import timber.log.Timber

internal class NetworkStateProvider(
    private val context: Context,
    private val config: NetworkStateConfig,
    private val canUseModernNetworkingApis: SdkVersionCheck,
    private val loggingEnabled: Boolean = false
) {
    /**
     * Holds only the most recently registered callback; each Cancellable from this instance
     * unregisters the callback registered with it, kept in callbacksByCancellable.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null 
    /**
     * Keyed by the anonymous Cancellable from createCancellable, which keeps default identity
     * equality, so each observeState call gets its own entry.
     */
    private val callbacksByCancellable =
        java.util.concurrent.ConcurrentHashMap<Cancellable, ConnectivityManager.NetworkCallback>()
    /**
     * Built once per instance and reused for every registration in observeState.
     */
    private val networkRequest: NetworkRequest = 
        RequestBuilderProvider.newRequestBuilder(config).build()

    /**
     * A second cancel on the same object finds no map entry, so requireNotNull throws
     * IllegalArgumentException; like any other unregistering failure it goes to onError, or is
     * dropped when onError is null.
     */
    private fun createCancellable(): Cancellable {
        return object : Cancellable {
            override fun cancel(onError: ((Exception) -> Unit)?) {
                try {
                    unregisterCallback()
                } catch (e: Exception) {
                    onError?.invoke(e)
                }
            }

            @Throws(NullPointerException::class, IllegalArgumentException::class)
            fun unregisterCallback() {
                // remove both fetches and forgets the callback, so a cancelled observer leaves no
                // entry behind.
                val callback = requireNotNull(callbacksByCancellable.remove(this))
                val cm = requireNotNull(getSystemConnectivityManager())
                cm.unregisterNetworkCallback(callback)
                if (loggingEnabled) {
                    Timber.tag("NetworkStateProvider").d("tryCancel() successful")
                }
            }
        }
    }

    private fun activeNetwork(manager: ConnectivityManager): Network? {
        // Below the modern-API check no active Network is reported, so NetworkState then carries a
        // null network and null capabilities.
        return if (canUseModernApis()) manager.activeNetwork else null
    }

    private fun currentCapabilities(manager: ConnectivityManager): NetworkCapabilities? {
        return if (canUseModernApis()) {
            manager.getNetworkCapabilities(activeNetwork(manager))
        } else {
            null
        }
    }

    private fun canUseModernApis() = canUseModernNetworkingApis.isMarshmallowOrLater()

    /**
     * The typed lookup is used on the modern path; otherwise the service is fetched by name and
     * safe-cast, giving null rather than throwing on a mismatch.
     */
    private fun getSystemConnectivityManager(): ConnectivityManager? {
        return if (canUseModernApis()) {
            context.getSystemService(ConnectivityManager::class.java)
        } else context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * On the modern path the result is true only when the active network has every requested id:
     * ids 12 and 16 with only 12 present give false, and no ids at all give true because any over
     * an empty array is false. Null capabilities or a missing ConnectivityManager give false.
     */
    fun hasCapabilities(
        vararg networkCapabilityIds: Int,
        allowLegacy: Boolean = true
    ) : Boolean {
        if (canUseModernApis()) {
            val cm = getSystemConnectivityManager() ?: return false
            return currentCapabilities(cm)
                ?.run { !networkCapabilityIds.any { !this.hasCapability(it) } }
                ?: false
        }
        // On the legacy path the ids are ignored and the answer is just whether the active network
        // info reports connected.
        if (!allowLegacy) return false
        val cm = getSystemConnectivityManager() ?: return false
        return cm.activeNetworkInfo?.isConnected ?: false
    }

    private fun emitIfChanged(
        onStateChanged: (Result<NetworkState>, Cancellable) -> Unit,
        cancellable: Cancellable,
        event: NetworkEvent
    ) {
        // The lookup uses the event's type, so Losing(30000) and Losing(0) share one LOSING flag.
        val tracking = 
            config.isTrackingEnabledByEvent[event.toState()]

        // Events without an entry are emitted as well
        if (tracking == false) return

        config.delayConfig

        // The state is rebuilt from the system on each event, not from the callback's arguments.
        val state = buildState(event)
        onStateChanged(state, cancellable)
    }
    
    /**
     * Always returns Success; capabilities and network come from two separate ConnectivityManager
     * lookups, and networkTypes is empty when capabilities are null.
     */
    private fun buildState(event: NetworkEvent): Result<NetworkState> {
        val capabilities = getSystemConnectivityManager()?.let { currentCapabilities(it) }
        val network = getSystemConnectivityManager()?.let { activeNetwork(it) }
        val networkTypes = capabilities
                ?.run { transportsOf(this) } ?: listOf()
        val networkState = NetworkState(
            event,
            network,
            capabilities,
            networkTypes
        )
        if (loggingEnabled) {
            Timber.tag("NetworkStateProvider").d(
                "Event: %s | networkTypes: %s",
                event.toLabel(),
                networkState.networkTypes
            )
        }
        return Result.Success(networkState)
    }

    /**
     * Idle is emitted before registering, so a caller sees one state right away. An exception in
     * the try, including one from onStateChanged during the Idle emission or from a null
     * ConnectivityManager, is reported as Failure with the same Cancellable, which is returned
     * either way.
     */
    fun observeState(
        onStateChanged: (Result<NetworkState>, Cancellable) -> Unit
    ) : Cancellable {
        val cancelable = createCancellable()
        try {
            emitIfChanged(onStateChanged, cancelable, NetworkEvent.Idle)
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    emitIfChanged(onStateChanged, cancelable, NetworkEvent.Available)
                }

                override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                    emitIfChanged(onStateChanged, cancelable, NetworkEvent.BlockedStatusChanged(blocked))
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    emitIfChanged(onStateChanged, cancelable, NetworkEvent.CapabilitiesChanged)
                }

                override fun onLosing(network: Network, maxMsToLive: Int) {
                    emitIfChanged(onStateChanged, cancelable, NetworkEvent.Losing(maxMsToLive))
                }

                override fun onLost(network: Network) {
                    emitIfChanged(onStateChanged, cancelable, NetworkEvent.Lost)
                }

                override fun onUnavailable() {
                    emitIfChanged(onStateChanged, cancelable, NetworkEvent.Unavailable)
                }
            }
            val connectivityManager = requireNotNull(getSystemConnectivityManager())
            // The map entry is written only after registration succeeds, so a failed registration
            // leaves no entry and a later cancel reports an error.
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            this.networkCallback = networkCallback
            callbacksByCancellable[cancelable] = networkCallback
        } catch (e: Exception) {
            onStateChanged(Result.Failure(e), cancelable)
        }
        return cancelable
    }

    /**
     * Each collection starts its own observeState registration and cancels it when the collector
     * goes away. trySendBlocking blocks the callback thread while the channel buffer is full. A
     * Failure is rethrown from inside observeState's catch, so it escapes observeState and ends
     * the flow with that exception before awaitClose is reached.
     */
    fun requestAsFlow(): kotlinx.coroutines.flow.Flow<NetworkState> {
        return callbackFlow {
            val cancellable = observeState { result, _ ->
                when (result) {
                    is Result.Success -> trySendBlocking(result.value)
                    is Result.Failure -> throw result.throwable
                }
            }
            awaitClose {
                cancellable.cancel()
            }
        }
    }

    companion object

    /**
     * newRequestBuilder returns the unbuilt builder with config.capabilities added; the provider
     * calls build once.
     */
    object RequestBuilderProvider {
        fun newRequestBuilder(config: NetworkStateConfig): NetworkRequest.Builder {
            return NetworkRequest.Builder().addCapabilities(config.capabilities)
        }
    }
}
