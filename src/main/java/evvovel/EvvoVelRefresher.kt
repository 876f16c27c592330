/*
 * Refreshing only asks the injected TrackingRemoteService to clear its tracking cache, as a
 * suspend call.
 */
package evvovel

import app.remote.TrackingRemoteService

class EvvoVelRefresher(
    private val evvoVelRepository: TrackingRemoteService
) {
    suspend fun refresh() {
        evvoVelRepository.clearTrackingCache()
    }
}
