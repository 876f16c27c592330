/*
 * Controls a location tracker's lifecycle. Only start and refresh report failure through Result,
 * and listeners receive LocationTrackerService.State values.
 */
package app.location.tracker

import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService
import result.Result

interface LocationTracker {
    fun isTracking(): Boolean

    fun stop()

    fun addListener(listener: (LocationTrackerService.State) -> Unit)

    fun start(): Result<Unit>

    fun pause()

    fun refresh(): Result<Unit>
}
