package evvovel.usecases

import groups.GroupsRepository2
import groupcode.GroupKeyFactory
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests.GroupSettingChange
import app.remote.EvvoVelLocationTrackerRepository
import app.remote.TrackingRemoteService
import app.evvovel.model.EvvoVelGroupCode
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService.State
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

/**
 * Handles stopping SfGeo tracking and updating group subscription when a disable event is received.
 *
 * Subscribes to a pusher channel to receive disable events. When an event is received successfully:
 *   - Attempts to stop the local tracker if running.
 *   - Unsubscribes from the pusher channel if the tracker is not running.
 *   - Updates the group safe track subscription.
 *   - Reports the result via callback.
 * A failed event is reported via callback as [TrackingStopResult.ManagerError].
 */
public class StopEvvoVelLocationTrackingOnDisableEvent(
  private val evvoVelRepository: TrackingRemoteService,
  private val trackerRepository: EvvoVelLocationTrackerRepository,
  private val groupsRepository: GroupsRepository2,
  private val loggingEnabled: Boolean = true,
) {
  public fun startSubscription(
    currentTrackerState: State,
    groupCode: EvvoVelGroupCode,
    workScope: CoroutineScope,
    workScopeContext: CoroutineContext = EmptyCoroutineContext,
    onResult: (TrackingStopResult) -> Unit = {},
  ) {
    if (loggingEnabled) Timber.d("Subscribing to pusher channel {$groupCode}")
    // This is reported synchronously before observing starts, so callers see WaitingEvent before
    // any event result.
    onResult(TrackingStopResult.WaitingEvent(currentTrackerState, groupCode))
    evvoVelRepository.observeTrackingStatus(groupCode.code) { eventResult ->
      if (loggingEnabled) Timber.d("Pusher channel has emitted an event {$eventResult}")
      when (eventResult) {
        is Result.Failure -> {
          // A failed event leaves the tracker and the group settings untouched.
          onResult(TrackingStopResult.ManagerError(eventResult.throwable))
        }
        is Result.Success -> {
          // The tracker is stopped inside the event callback. Only the settings update runs in
          // workScope.
          val managerResult = stopTracker(groupCode)
          if (loggingEnabled) Timber.d("State after trying to stop tracker {$managerResult}")

          // On success, onResult fires only after the settings update completes, whether or not
          // that update succeeded. groupUpdateResult is only logged, never reported.
          workScope.launch(workScopeContext) {
            val groupUpdateResult = updateGroupEvvoVel(groupCode)
            if (loggingEnabled) Timber.d("Setting updated result {$groupUpdateResult}")

            // This callback runs in workScope with workScopeContext, not on the thread that
            // delivered the event.
            onResult(managerResult)
          }
        }
      }
    }
  }

  public fun unsubscribe(groupCode: EvvoVelGroupCode): Result<Unit> {
    val result = evvoVelRepository.stopRemoteTracking(groupCode.code)
    if (loggingEnabled) Timber.d("Unsubscribed from pusher channel {$result}")
    return result
  }

  private fun stopTracker(groupCode: EvvoVelGroupCode): TrackingStopResult =
    if (trackerRepository.isTrackingActive()) {
      if (loggingEnabled) Timber.d("Trying to stop tracker")
      // A disableTracking failure becomes ManagerError. The group settings are still updated
      // afterwards.
      trackerRepository.disableTracking(groupCode.code).let {
        when (it) {
          is Result.Failure -> TrackingStopResult.ManagerError(it.throwable)
          is Result.Success -> TrackingStopResult.TrackerStopped(groupCode)
        }
      }
    } else {
      if (loggingEnabled) Timber.d("Tracker not running, unsubscribing from pusher channel")
      evvoVelRepository.stopRemoteTracking(groupCode.code)
      TrackingStopResult.TrackerNotRunning(groupCode)
    }

  /**
   * Marks the group as unsubscribed. This is called whatever the stop outcome was.
   */
  private suspend fun updateGroupEvvoVel(groupCode: EvvoVelGroupCode): Result<Unit> =
    groupsRepository.updateSettings(
      GroupKeyFactory.create(groupCode.code),
      setOf(GroupSettingChange.GroupSubscriptionOptions(isSubscribed = false)),
    )
}
