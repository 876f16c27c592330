package app.evvovel.datasource

import app.remoteconfig.RemoteConfigHelper
import result.Result
import result.toResult

class EvvoVelFeatureGate(
    private val featureFlagService: RemoteConfigHelper
) {
    // Reads the flag through the static accessor; any failure becomes a failed result.
    fun isEvvoVelEnabled(): Result<Boolean> {
        return runCatching {
            // The key must match the remote config entry name exactly. A success carries the
            // stored value.
            RemoteConfigHelper.getBoolean("is_evvovel_enabled")
        }.toResult()
    }
}
