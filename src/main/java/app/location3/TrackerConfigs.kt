/*
 * Holds the location tracker configuration shared across the app.
 */
package app.location3

import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker.Config
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker.Priority

object TrackerConfigs {

        /**
         * Requests updates every 10 s and accepts them as often as every 8 s, with HIGH_ACCURACY
         * priority. It sets a 5 m horizontal accuracy limit and a 100 m displacement.
         */
        val defaultConfig = Config(
            intervalInMillis = 10_000,
            fastestIntervalInMillis = 8_000,
            maxHorizontalAccuracyInMeters = 5f,
            displacementInMeters = 100f,
            priority = Priority.HIGH_ACCURACY,
        )
}
