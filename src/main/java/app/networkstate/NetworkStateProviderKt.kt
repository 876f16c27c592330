/*
 * True when the active network has both listed capabilities, or, on legacy APIs, is connected.
 */
package app.networkstate

import android.net.NetworkCapabilities

internal fun NetworkStateProvider.hasInternetCapability(): Boolean {
    return hasCapabilities(
        *listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, InternetCapability().networkCapabilityId).toIntArray()
    )
}
