package evvovel.usecases

import app.remote.EvvoVelLocationTrackerRepository
import app.evvovel.model.EvvoVelGroupCode
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Returns a [Flow] that emits whether EvvoVel location tracking is enabled for the given groupCode.
 * - On subscribe, queries the tracker for the current state and emits `true` only if it is active in the group.
 * - Registers a listener to future tracker state updates and emits whether the tracker is active.
 * - On close, removes the tracker for the group and stops tracking.
 */
public class IsEvvoVelLocationTrackingEnabledAsFlow(
  private val evvoVelLocationTrackerRepository: EvvoVelLocationTrackerRepository,
) {
  public fun observeTrackingEnabled(groupCode: EvvoVelGroupCode): Flow<Boolean> = callbackFlow {
    // The current state is sent before the listener is registered, so every collector gets an
    // initial value. A listener update equal to it is dropped by distinctUntilChanged.
    checkTrackingEnabled(groupCode) { trySend(it) }
    // Cancelling the collector removes this group's tracker and stops tracking.
    awaitClose { stopTracking(groupCode) }
  }.distinctUntilChanged()

  private fun checkTrackingEnabled(
    groupCode: EvvoVelGroupCode,
    callback: (Boolean) -> Unit,
  ) {
    val state = evvoVelLocationTrackerRepository.getTrackingState()
    // A tracker that is active in a different group counts as disabled here. Listener updates
    // check only isActive, not the group.
    val isTrackingActive: Boolean =
      (state.groupCode == groupCode) && state.serviceState.isStarted
    callback(isTrackingActive)
    evvoVelLocationTrackerRepository.registerTrackingListener(
      groupCode = groupCode.code,
      listener = { callback(it.isActive()) },
    )
  }

  private fun stopTracking(groupCode: EvvoVelGroupCode) {
    evvoVelLocationTrackerRepository.removeTracker(groupCode.code)
    evvoVelLocationTrackerRepository.stopTracking()
  }
}
