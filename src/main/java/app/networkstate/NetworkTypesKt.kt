/*
 * Turns NetworkCapabilities into the NetworkTypes whose transports they include, through one
 * NetworkTypeState per type.
 */
package app.networkstate

import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI

/**
 * Every enum value is checked: Wi-Fi-only capabilities give [WIFI], and both transports give
 * [WIFI, MOBILE_DATA].
 */
internal fun transportsOf(capabilities: NetworkCapabilities): List<NetworkType> {
    return typeStates(capabilities, *NetworkType.values())
        .filter { it.hasType() }
        .map { it.getType() }
}

internal fun NetworkType.transportCode(): Int {
    return when (this) {
        NetworkType.WIFI -> TRANSPORT_WIFI
        NetworkType.MOBILE_DATA -> TRANSPORT_CELLULAR
    }
}

internal fun typeStates(
    capabilities: NetworkCapabilities?,
    vararg networkTypes: NetworkType
): List<NetworkTypeState> {
    // Null capabilities give an empty list; otherwise there is one state per requested type, in
    // the given order.
    capabilities ?: return emptyList()
    return networkTypes.map {
        val transportCode = it.transportCode()
        NetworkTypeState(
            it,
            capabilities.hasTransport(transportCode)
        )
    }
}
