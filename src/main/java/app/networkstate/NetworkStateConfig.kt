package app.networkstate

/**
 * Holds the configuration applied to network state observation.
 *
 * Defines required capabilities, tracking behavior for specific [NetworkEventType] events,
 * and an optional delay configuration.
 *
 * Passed to [NetworkStateProvider].
 */
data class NetworkStateConfig(

    /**
     * List of required system capabilities for the [android.net.NetworkRequest].
     */
    val capabilities: List<NetworkCapability>,

    /**
     * Per-event toggles for which specific [NetworkEventType] values are tracked.
     */
    val isTrackingEnabledByEvent: Map<NetworkEventType, Boolean>,

    /**
     * Optional delay configuration for event processing.
     */
    val delayConfig: DelayConfig?
) {

    companion object {
        /**
         * One shared instance is returned by every default access. It tracks every
         * NetworkEventType entry, so new enum values are tracked too. It requires only the
         * internet capability, not validation.
         */
        private val defaultConfig = NetworkStateConfig(
            capabilities = listOf(InternetCapability()),
            isTrackingEnabledByEvent = NetworkEventType.entries.associateWith { true },
            delayConfig = null
        )

        /**
         * Provides a default configuration:
         * - Requires [android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET]
         * - Tracks all known [NetworkEventType] entries
         * - Has no delay configuration
         */
        val default: NetworkStateConfig
            get() = defaultConfig
    }
}
