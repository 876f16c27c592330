/*
 * Declares the remote side of group tracking, keyed by a unique code. It offers one-shot suspend
 * fetches of account info, session settings and counters, and suspend calls to update a session
 * with a location and action or to upload a location. Flows carry counter updates, user update
 * events and user delete events. Disable events come through a callback, and non-suspending calls
 * cancel, stop or delete a session.
 */
package app.remote

import app.evvovel.model.IsLocationSaved
import app.evvovel.model.EvvoVelAction
import app.evvovel.model.EvvoVelDisabledForGroupEvent
import app.evvovel.model.EvvoVelGroupSession
import app.evvovel.model.EvvoVelGroupSessionCounter
import app.evvovel.model.EvvoVelGroupUserDeleteEvent
import app.evvovel.model.EvvoVelGroupUserUpdateEvent
import app.evvovel.model.EvvoVelLocation
import result.Result

interface TrackingRemoteService{

    suspend fun fetchAccountInfo(): Result<IsLocationSaved>

    suspend fun fetchTrackingSettings(uniqueCode: String): Result<EvvoVelGroupSession>

    suspend fun fetchTrackingHistory(uniqueCode: String): Result<EvvoVelGroupSessionCounter>

    suspend fun clearTrackingCache()

    suspend fun updateTrackingSession(uniqueCode: String, location: EvvoVelLocation, action: EvvoVelAction): Result<Unit>

    /**
     * The location is nullable, unlike updateTrackingSession, so an upload can be requested
     * without a position.
     */
    suspend fun uploadTrackingData(location: EvvoVelLocation?): Result<kotlin.Unit>

    fun observeTrackingUpdates(uniqueCode: String): kotlinx.coroutines.flow.Flow<EvvoVelGroupSessionCounter>

    fun observeTrackingHistory(uniqueCode: String): kotlinx.coroutines.flow.Flow<EvvoVelGroupUserUpdateEvent>

    fun observeTrackingEvents(uniqueCode: String): kotlinx.coroutines.flow.Flow<EvvoVelGroupUserDeleteEvent>

    /**
     * Unlike the Flow-based observers above, this reports through a callback and wraps what it
     * delivers in a Result.
     */
    fun observeTrackingStatus(uniqueCode: String, onIsDisabled: ((Result<EvvoVelDisabledForGroupEvent>) -> Unit))

    fun cancelTracking(uniqueCode: String): Result<kotlin.Unit>

    fun stopRemoteTracking(uniqueCode: String): Result<kotlin.Unit>

    fun deleteTrackingSession(code: String): Result<Unit>
}
