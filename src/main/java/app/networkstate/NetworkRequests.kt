package app.networkstate

import android.net.NetworkRequest

/**
 * Adds multiple capabilities to a [NetworkRequest.Builder].
 *
 * @param capabilities List of capabilities to request
 * @return The same builder instance
 */
fun NetworkRequest.Builder.addCapabilities(
    capabilities: List<NetworkCapability>
): NetworkRequest.Builder = apply {
    // Capabilities are added in list order; an empty list returns the builder unchanged.
    capabilities.forEach {
        addCapability(it)
    }
}

/**
 * Adds a single [NetworkCapability] to a [NetworkRequest.Builder].
 *
 * Extracts the capability ID and passes it to [NetworkRequest.Builder.addCapability].
 *
 * @param capability Capability to request
 * @return The builder returned by [NetworkRequest.Builder.addCapability]
 */
fun NetworkRequest.Builder.addCapability(
    capability: NetworkCapability
): NetworkRequest.Builder = run {
    // The argument is an Int, so this calls the builder's own overload, not this extension.
    addCapability(capability.networkCapabilityId)
}
