/*
 * Reads one remote boolean flag; runCatching catches any exception from the lookup before toResult
 * converts the outcome.
 */
package app.lorridex

import app.remoteconfig.RemoteConfigHelper
import result.toResult

class BradeTraFeatureFlag(
    private val featureFlagService: RemoteConfigHelper
) {
    fun isBradeTraEnabled() = runCatching {
        featureFlagService.getBoolean("is_bradetra_enabled")
    }.toResult()
}
