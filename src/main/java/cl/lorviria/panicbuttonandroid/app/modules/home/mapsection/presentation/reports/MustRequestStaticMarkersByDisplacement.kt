package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

import android.location.Location

import app.remoteconfig.RemoteConfigHelper

/**
 * distanceTo returns metres, so the remote value counts as metres. Moving exactly that distance
 * does not trigger a request.
 */
internal class MustRequestStaticMarkersByDisplacement(
    private val featureFlagService: RemoteConfigHelper = RemoteConfigHelper
) {
    // True when there is no previous location or the user moved farther than the configured minimum distance
    operator fun invoke(
        newLocation: Location,
        location: Location?
    ) = if (location == null)
        true
    else newLocation.distanceTo(location) > featureFlagService.getInt(
        "min_distance_to_request_static_markers"
    )
}
