package domain.bradetra

import app.location.tracker.LocationTracker
import result.Result

/**
 * Turns the Protect Me location service on or off. As its callers use it, [TrackerAction.Stop]
 * is sent when the user turns Protect Me on (the service starts) and [TrackerAction.Start] when
 * it is turned off (the service stops and sends its last location).
 */
class BradeTraTracker(
    private val tracker: LocationTracker,
) {
    enum class TrackerAction { Start, Stop }

    suspend operator fun invoke(action: TrackerAction): Result<Unit> = handleAction(action)

    suspend fun handleAction(action: TrackerAction): Result<Unit> = when (action) {
        TrackerAction.Stop -> tracker.start()
        TrackerAction.Start -> tracker.refresh()
    }
}
