/*
 * Builds a flow of group sessions, starting with the session fetched from the tracking settings
 * and continuing with sessions made from single events. Those events come from two merged remote
 * streams, history and events. A fetch failure is thrown to the collector, and the session is
 * deleted whenever collection ends, including after that failure or on cancellation.
 */
package evvovel.usecases

import app.remote.TrackingRemoteService
import app.evvovel.model.EvvoVelGroupSession
import app.evvovel.model.EvvoVelGroupSessionCounter
import app.evvovel.model.EvvoVelUserEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import result.Result

class GetEvvoVelGroupSessionFlow(
    private val evvoVelRepository: TrackingRemoteService,
) {

    // Emits the current session, then the merged group events; deletes the session once collection ends.
    operator fun invoke(groupCode: String): Flow<EvvoVelGroupSession> = flow<EvvoVelGroupSession> {
        when (val response = evvoVelRepository.fetchTrackingSettings(groupCode)) {
            is Result.Failure -> throw response.throwable
            is Result.Success -> emit(response.value)
        }
        emitAll(
            mergeGroupEventFlows(groupCode)
        )
    }.onCompletion {
        evvoVelRepository.deleteTrackingSession(groupCode)
    }

    /**
     * merge collects both streams concurrently and emits items in arrival order, so history and
     * event items can interleave. The merged flow completes only after both sources complete.
     */
    private fun mergeGroupEventFlows(
        groupCode: String,
    ): Flow<EvvoVelGroupSession> = merge(
        evvoVelRepository.observeTrackingHistory(groupCode).map { mapSubscriptionEvent(it) },
        evvoVelRepository.observeTrackingEvents(groupCode).map { mapSubscriptionEvent(it) }
    )

    /**
     * Wraps one event in a session marked SUBSCRIPTION, with the first constructor argument fixed
     * at 1 for every event from either stream.
     */
    private fun mapSubscriptionEvent(event: EvvoVelUserEvent): EvvoVelGroupSession =
        EvvoVelGroupSession(
            1,
            listOf(event),
            EvvoVelGroupSession.EvvoVelSessionSource.SUBSCRIPTION
        )
}
