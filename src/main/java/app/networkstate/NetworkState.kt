package app.networkstate

import android.net.Network
import android.net.NetworkCapabilities

/**
 * Represents a network state snapshot.
 *
 * Bundles the triggered [NetworkEvent], active [Network], its [NetworkCapabilities],
 * and the list of network types.
 */
data class NetworkState(

    /** The type of network event that occurred (e.g., available, lost, capabilities changed). */
    val event: NetworkEvent,

    /**
     * The network object, or null if none is present.
     */
    val network: Network?,

    /**
     * Capabilities of the network, or null if unknown.
     */
    val networkCapabilities: NetworkCapabilities?,

    /**
     * List of network types (e.g., Wi-Fi, Cellular, Ethernet, VPN, Bluetooth).
     */
    val networkTypes: List<NetworkType>
)
