package app.networkstate

import android.net.NetworkCapabilities

/**
 * Capability representing general internet connectivity.
 *
 * Provides an internet capability ID and an optional validation capability for supported SDK levels.
 */
internal class InternetCapability : NetworkCapability() {

    /** Internet capability ID used when registering a network request. */
    override val networkCapabilityId: Int = NetworkCapabilities.NET_CAPABILITY_INTERNET

    /**
     * Validated means the system confirmed connectivity; the constant needs API 23, so below that
     * null is returned and callers must skip it.
     */
    companion object {

        /**
         * Returns the validation capability when available on the current SDK level.
         *
         * @return Capability ID or null if unsupported
         */
        fun getOptionalCapability(): Int? =
            if (SdkVersionCheck().isMarshmallowOrLater()) NetworkCapabilities.NET_CAPABILITY_VALIDATED else null
    }
}
