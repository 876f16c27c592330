/*
 * Reports a device location to the tracking remote service for a named session, and later
 * disconnects it. Invoking the class first asks the service for account info to pick the action.
 * It then updates the tracking session and uploads the same location only when that update
 * succeeds. release skips the lookup, sends DISCONNECT without uploading the location, then
 * uploads null and converts the outcome to Result.
 */
package evvovel.usecases

import app.remote.TrackingRemoteService
import app.evvovel.model.EvvoVelAction
import app.evvovel.model.EvvoVelLatitude
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLongitude
import result.Result

class SyncEvvoVelLocation(
    private val evvoVelRepository: TrackingRemoteService
) {
    sealed interface SyncResult {
        object Success : SyncResult
        data class ErrorSending(val error: Throwable) : SyncResult
        data class Ignored(val rawReason: String) : SyncResult
    }

    /**
     * Used by release when no last known location is given, with coordinates 0.0, 0.0.
     */
    private val defaultLocation = EvvoVelLocation(
        latitude = EvvoVelLatitude(0.0),
        longitude = EvvoVelLongitude(0.0)
    )

    suspend operator fun invoke(
        name: String,
        location: EvvoVelLocation
    ): SyncResult {
        val action = buildSyncAction()
        return syncAndInvoke(name, location, action)
    }

    suspend fun release(name: String, location: EvvoVelLocation?): Result<Unit> {
        val target = location ?: defaultLocation
        val result = internalInvoke(name, target, EvvoVelAction.DISCONNECT, upload = false)
        // Runs whether or not the disconnect succeeded, so uploaded data is cleared even when
        // release returns a failure.
        evvoVelRepository.uploadTrackingData(null)
        return toResult(result)
    }

    private suspend fun syncAndInvoke(
        name: String,
        location: EvvoVelLocation,
        action: EvvoVelAction
    ): SyncResult = internalInvoke(name, location, action, true)

    private suspend fun internalInvoke(
        name: String,
        location: EvvoVelLocation,
        action: EvvoVelAction,
        upload: Boolean
    ): SyncResult {
        return when (val result = evvoVelRepository.updateTrackingSession(name, location, action)) {
            is Result.Success -> {
                // Only the normal sync path passes upload = true, and a failed session update
                // uploads nothing.
                if (upload) {
                    evvoVelRepository.uploadTrackingData(location)
                }
                SyncResult.Success
            }

            is Result.Failure -> SyncResult.ErrorSending(result.throwable)
        }
    }

    // A failed lookup falls back to connecting again
    private suspend fun buildSyncAction(): EvvoVelAction {
        return when (val result = evvoVelRepository.fetchAccountInfo()) {
            is Result.Success -> if (result.value.isSaved) EvvoVelAction.SEND_LOCATION else EvvoVelAction.CONNECT
            is Result.Failure -> EvvoVelAction.CONNECT
        }
    }

    private fun toResult(result: SyncResult): Result<Unit> {
        return when (result) {
            is SyncResult.Success,
            is SyncResult.Ignored -> Result.Success(Unit)
            is SyncResult.ErrorSending -> Result.Failure(result.error)
        }
    }
}
