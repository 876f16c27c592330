/*
 * Suspends the caller until the tracker's service state for a group differs from a known previous
 * state, and returns that new state as a Result. It first reads the repository's current tracking
 * state. If that state already belongs to the group and differs, the call resumes at once.
 * Otherwise it registers a listener for the group that keeps the wait open until an update
 * arrives. The wait then ends with a failure if the repository has switched to another group, or
 * with success on a changed state, and the tracker is removed in both cases and on cancellation.
 */
package evvovel.usecases

import app.remote.EvvoVelLocationTrackerRepository
import app.evvovel.model.EvvoVelGroupCode
import app.evvovel.model.EvvoVelLocationTrackerState
import app.evvovel.model.toServiceState
import cl.lorviria.evvovel.domain.exceptions.EvvoVelException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import result.Result

class AwaitTrackerStateUpdate(
    private val evvoVelLocationTrackerRepository: EvvoVelLocationTrackerRepository,
) {

    suspend operator fun invoke(
        groupCode: String,
        previousState: EvvoVelLocationTrackerState.ServiceState,
    ): Result<EvvoVelLocationTrackerState.ServiceState> =
        suspendCancellableCoroutine { continuation ->
            val trackingState = evvoVelLocationTrackerRepository.getTrackingState()
            val currentGroupCode = trackingState.groupCode

            // All three conditions must hold for the fast path. A null current group code, a
            // different group, or an unchanged state all fall through to listening, so no listener
            // or cancellation handler is set up when the result is already known.
            if (
                currentGroupCode != null
                && EvvoVelGroupCode.codesEqual(groupCode, currentGroupCode)
                && previousState != trackingState.serviceState
            ) {
                // current subscribed tracking state as latest info
                continuation.resume(Result.Success(trackingState.serviceState))
            } else {
                evvoVelLocationTrackerRepository.registerTrackingListener(groupCode) { newGeoTrackerState ->
                    val currentRawGroupCode =
                        evvoVelLocationTrackerRepository.getTrackingState().groupCode
                    val newState = newGeoTrackerState.toServiceState()
                    // The when has no else branch. An update whose state equals previousState,
                    // while the group code still matches or is null, leaves the coroutine
                    // suspended until a later update.
                    when {
                        // The group code is re-read from the repository on each update rather than
                        // taken from the start of the call. A switch to another group made after
                        // registration therefore ends the wait with a failure.
                        currentRawGroupCode != null
                                && !EvvoVelGroupCode.codesEqual(
                            groupCode,
                            currentRawGroupCode
                        ) -> {
                            // current service subscribed to another tracking group
                            evvoVelLocationTrackerRepository.removeTracker(groupCode)
                            continuation.resume(
                                Result.Failure(
                                    EvvoVelException(
                                        "given groupCode {$groupCode} is different than current service groupCode {$currentRawGroupCode}"
                                    )
                                )
                            )
                        }

                        previousState != newState
                        -> {
                            // tracker was subscribed to given tracking group
                            evvoVelLocationTrackerRepository.removeTracker(groupCode)
                            continuation.resume(Result.Success(newState))
                        }
                    }
                }
                // This runs only on the listening path and removes the group's tracker if the
                // waiting coroutine is cancelled before any branch resumes it.
                continuation.invokeOnCancellation {
                    evvoVelLocationTrackerRepository.removeTracker(groupCode)
                }
            }
        }
}

/**
 * Suspend untill geoTrackerState has been updated.
 */
