package app.networkstate

/**
 * Represents a network capability requirement for monitoring.
 *
 * Subclasses define which system capabilities should be requested when building
 * a network availability request.
 */
abstract class NetworkCapability {

    /**
     * System capability ID supplied to [android.net.NetworkRequest.Builder.addCapability].
     */
    abstract val networkCapabilityId: Int
}
