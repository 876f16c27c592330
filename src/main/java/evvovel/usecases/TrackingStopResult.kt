package evvovel.usecases

import app.evvovel.model.EvvoVelGroupCode
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService

/**
 * These are the outcomes reported by StopEvvoVelLocationTrackingOnDisableEvent. WaitingEvent is
 * reported at subscription, before any disable event arrives.
 */
public sealed interface TrackingStopResult {
  public data class WaitingEvent(
    val trackerState: LocationTrackerService.State,
    val groupCode: EvvoVelGroupCode?,
  ) : TrackingStopResult

  public data class TrackerNotRunning(
    val groupCode: EvvoVelGroupCode?,
  ) : TrackingStopResult

  public data class TrackerStopped(
    val groupCode: EvvoVelGroupCode,
  ) : TrackingStopResult

  public data class ManagerError(
    val exception: Throwable,
  ) : TrackingStopResult
}
