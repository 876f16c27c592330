package app.networkstate

/**
 * Defines the types of network events that can be observed.
 *
 * Each event represents a distinct network state change reported by
 * [android.net.ConnectivityManager.NetworkCallback].
 *
 * Used in [NetworkStateConfig] to configure which events should be tracked.
 */
enum class NetworkEventType {
    /** Network is idle */
    IDLE,
    /** A viable network connection is available */
    AVAILABLE,
    /** No network connection is available */
    UNAVAILABLE,
    /** Network capabilities have changed */
    CAPABILITIES_CHANGED,
    /** The connection to the network is about to be lost */
    LOSING,
    /** The network has been lost */
    LOST,
    /** The network has been blocked or unblocked */
    BLOCKED_STATUS_CHANGED,
}
