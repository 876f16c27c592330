package app.networkstate

import android.content.Context

/**
 * Convenience checker that verifies if the device currently has active network capabilities.
 *
 * Wraps a [NetworkStateProvider] and simplifies the connectivity check.
 */
class NetworkStateChecker internal constructor(private val networkStateProvider: NetworkStateProvider) {

    /**
     * Creates a checker using the given context and default network configuration.
     *
     * @param context Context used for system services
     */
    constructor(context: Context) : this(
        NetworkStateProvider(context, NetworkStateConfig.default, SdkVersionCheck())
    )

    /**
     * Checks if the device currently has network capabilities available.
     *
     * @return True if capabilities are present
     */
    fun isConnected(): Boolean =
        networkStateProvider.hasInternetCapability()
}
