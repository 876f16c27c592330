/*
 * Adapts BradeTraTrackerService and a TrackerStateRegistry to LocationTracker. start and refresh
 * call static service methods with the context and turn any thrown exception into a Result
 * failure. isTracking reads the service, while the listener calls and stop go to the registry.
 */
package bradetra.data

import android.content.Context
import cl.lorviria.bradetra.infrastructure.services.BradeTraTrackerService
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService
import cl.lorviria.sfgeo.infrastructure.location.tracker.TrackerStateRegistry
import result.Result
import result.toResult
import app.location.tracker.LocationTracker

class BradeTraTrackerServiceAdapter(
    private val context: Context,
    private val bradeTraTrackerBroadcastManager: TrackerStateRegistry,
) : LocationTracker {
    override fun isTracking(): Boolean = BradeTraTrackerService.isTrackerRunning()
    override fun stop() = bradeTraTrackerBroadcastManager.unregister()
    override fun addListener(onServiceStateChanged: (LocationTrackerService.State) -> Unit) =
        bradeTraTrackerBroadcastManager.addListener(
            PROTECT_ME_BROADCAST_RECEIVER,
            onServiceStateChanged
        )

    override fun start(): Result<Unit> = runCatching { BradeTraTrackerService.startTracker(context) }.toResult()
    /**
     * Only removes the listener; the running service is not stopped here.
     */
    override fun pause() = bradeTraTrackerBroadcastManager.removeListener(
        PROTECT_ME_BROADCAST_RECEIVER
    )

    override fun refresh(): Result<Unit> = runCatching { BradeTraTrackerService.stopTracker(context) }.toResult()

    companion object {
        // Shared by addListener and pause so that removal targets the same registration.
        const val PROTECT_ME_BROADCAST_RECEIVER = "protect_me_broadcast_receiver"
    }
}
