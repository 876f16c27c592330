/*
 * Exposes whether the location tracker is active as a Flow of Booleans. When collection starts,
 * the flow emits the current isTracking() value and then each listener update. Consecutive equal
 * values are dropped. When collection ends, the tracker is paused and then stopped.
 */
package domain.bradetra

import app.location.tracker.LocationTracker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class IsBradeTraTrackingAsFlow(private val bradeTraTrackerRepository: LocationTracker) {

	private fun observeTracking(onValueChanged: (Boolean) -> Unit) {
		onValueChanged(bradeTraTrackerRepository.isTracking())
		bradeTraTrackerRepository.addListener { onValueChanged(it.isActive()) }
	}

	private fun stopTracking() {
		bradeTraTrackerRepository.pause()
		bradeTraTrackerRepository.stop()
	}

	fun trackingFlow(): Flow<Boolean> = callbackFlow {
		observeTracking { trySend(it) }
		awaitClose { stopTracking() }
	}.distinctUntilChanged()
}
