/*
 * Builds a single LocationTracker.Config from remote config values when the object is first
 * accessed and returns that same instance on every call, so later changes in remote config are not
 * picked up.
 */
package app.location

import app.remoteconfig.RemoteConfigHelper
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import kotlin.math.roundToLong

/**
 * DI-free accessor for the configured LocationTracker.Config.
 * Reads RemoteConfig values; the intervals fall back to defaults when they cannot be computed.
 */
object LocationTrackerConfigProvider {

    /**
     * The value is multiplied by 1000, so this field holds milliseconds. For example, 30 gives
     * 30000, and a read that throws falls back to 30000.
     */
    private val intervalSeconds: Long =
        try {
            RemoteConfigHelper.getLong("bradetra_track_interval_s") * 1000L
        } catch (e: Exception) {
            e.printStackTrace()
            30000L
        }

    /**
     * The fastest interval is 80% of the main interval. For example, 30000 becomes 30000 − 6000 =
     * 24000 ms.
     */
    private val adjustedIntervalMillis: Long =
        try {
            (intervalSeconds - (intervalSeconds * 0.20)).roundToLong()
        } catch (e: Exception) {
            e.printStackTrace()
            30000L
        }

    /**
     * This read and those in trackerConfig have no fallback, so an exception here fails the
     * object's initialisation.
     */
    private val maxAccuracyMeters: Long =
        RemoteConfigHelper.getLong("bradetra_track_max_acc_m")

    private val trackerConfig: LocationTracker.Config = run {
        val minDistance: Float =
            RemoteConfigHelper.getLong("bradetra_track_displ_m").toFloat()

        val priorityLabel = RemoteConfigHelper.getString("bradetra_track_priority")
        val priority = LocationTracker.Priority.fromString(priorityLabel)

        LocationTracker.Config(
            intervalInMillis = intervalSeconds,
            fastestIntervalInMillis = adjustedIntervalMillis,
            displacementInMeters = minDistance,
            maxHorizontalAccuracyInMeters = maxAccuracyMeters.toFloat(),
            priority = priority
        )
    }

    /** Access the current tracker configuration. */
    fun getTrackerConfig(): LocationTracker.Config = trackerConfig
}
