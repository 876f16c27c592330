/*
 * Exposes a group's session counter as a flow: it emits the fetched history value first, then
 * every live update from the remote service. A failed fetch is thrown to the collector. Because
 * the tracking cancellation sits in onCompletion, it runs however collection ends: normally, by
 * error or by cancellation.
 */
package evvovel.usecases

import app.remote.TrackingRemoteService
import app.evvovel.model.EvvoVelGroupSessionCounter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import result.Result

class GetEvvoVelGroupSessionCounterFlow(
    private val evvoVelRepository: TrackingRemoteService,
) {

    // Emits the current counter, then follows the live updates; cancels tracking once collection ends.
    operator fun invoke(evvoVelGroupCode: String): Flow<EvvoVelGroupSessionCounter> = flow<EvvoVelGroupSessionCounter> {
        // Throwing here means observeTrackingUpdates is never subscribed, but onCompletion still
        // calls cancelTracking for the group.
        when (val fetchTrackingHistoryResponse = evvoVelRepository.fetchTrackingHistory(evvoVelGroupCode)) {
            is Result.Failure -> throw fetchTrackingHistoryResponse.throwable
            is Result.Success -> emit(fetchTrackingHistoryResponse.value)
        }
        emitAll(
            evvoVelRepository.observeTrackingUpdates(evvoVelGroupCode)
        )
    }.onCompletion {
        evvoVelRepository.cancelTracking(evvoVelGroupCode)
    }
}
