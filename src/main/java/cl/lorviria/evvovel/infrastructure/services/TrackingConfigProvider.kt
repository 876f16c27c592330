/*
 * Supplies TrackerConfigs.defaultConfig as a Function0, so it can serve as a lazy initializer, and
 * logs the config on each call.
 */
package cl.lorviria.evvovel.infrastructure.services

import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import app.location3.TrackerConfigs
import timber.log.Timber

internal object TrackingConfigProvider :
    Function0<LocationTracker.Config> {

    override fun invoke(): LocationTracker.Config {
        return TrackerConfigs.defaultConfig.also {
            Timber.d("Current SAFE Track Config $it")
        }
    }

}
