package app.networkstate

/**
 * Represents network state events.
 *
 * Each variant reflects a specific connectivity condition reported by
 * [android.net.ConnectivityManager.NetworkCallback].
 */
sealed class NetworkEvent {

    /** Network monitoring is idle. */
    object Idle : NetworkEvent()

    /**
     * The connection to the network is about to be lost.
     *
     * @property maxMsToLive Estimated milliseconds until the network disconnects.
     */
    data class Losing(val maxMsToLive: Int) : NetworkEvent()

    /** A viable network connection is available. */
    object Available : NetworkEvent()

    /** No network connection is currently available. */
    object Unavailable : NetworkEvent()

    /** Network capabilities changed. */
    object CapabilitiesChanged : NetworkEvent()

    /** The previously available network has been lost. */
    object Lost : NetworkEvent()

    /**
     * The network was blocked or unblocked.
     *
     * @param blocked `true` if network access is now restricted
     */
    data class BlockedStatusChanged(val blocked: Boolean) : NetworkEvent()
}
