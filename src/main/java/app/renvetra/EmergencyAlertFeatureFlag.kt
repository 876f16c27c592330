/*
 * Reads the is_emergencyalert_enabled boolean from remote config; anything thrown during the read
 * is caught by runCatching and converted with resultOf.
 */
package app.renvetra

import app.remoteconfig.RemoteConfigHelper
import result.Result
import result.resultOf

class EmergencyAlertFeatureFlag (
    private val featureFlagService: RemoteConfigHelper,
) {
    fun isEmergencyAlertEnabled(): Result<Boolean> = runCatching {
        RemoteConfigHelper.getBoolean("is_emergencyalert_enabled")
    }.resultOf()
}
