/*
 * Picks a LocationTracker implementation from the mobile-services state given by
 * MobileServiceResolver: the fused tracker for GooglePlay, the native one for HuaweiMobile and
 * Unsupported. The secondary constructor builds its own resolver from the context.
 */
package app.location2

import android.content.Context
import cl.lorviria.sfgeo.infrastructure.location.tracker.FusedGeoLocationTracker
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import cl.lorviria.sfgeo.infrastructure.location.tracker.NativeGeoLocationTracker
import app.tracking.MobileServiceResolver
import app.tracking.MobileServiceState

internal class LocationTrackerFactory(
    private val context: Context,
    private val systemServicesProvider: MobileServiceResolver
) {

    constructor(context: Context) : this(context, MobileServiceResolver(context))

    fun createLocationTracker(): LocationTracker {
        // The when has no else branch, so it compiles only while these three cases cover every
        // MobileServiceState.
        return when (systemServicesProvider.resolve()) {
            is MobileServiceState.GooglePlay -> FusedGeoLocationTracker(context)
            is MobileServiceState.HuaweiMobile -> NativeGeoLocationTracker(context)
            MobileServiceState.Unsupported -> NativeGeoLocationTracker(context)
        }
    }
}
