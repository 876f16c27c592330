/*
 * Reads the remote "force_update" number and reports that an update is required when this build's
 * minVersion is at or below it.
 */
package app.tracking

import app.remoteconfig.RemoteConfigHelper

internal class ForceUpdateCheck(
    private val flagService: RemoteConfigHelper,
    private val minVersion: Int
) {

    @Suppress("unused")
    internal constructor(
        minVersion: Int
    ) : this(
        RemoteConfigHelper,
        minVersion
    )

    /**
     * Any exception while reading or converting gives null, which isUpdateRequired treats as no
     * update needed.
     */
    private fun getForceUpdateVersion(): Int? =
        runCatching { flagService.getLong("force_update").toInt() }.getOrNull()

    fun isUpdateRequired(): Boolean {
        val number = getForceUpdateVersion() ?: return false

        return minVersion <= number
    }
}
