package domain.bradetra

import app.location.tracker.SafeTagRepository
import result.Result

/**
 * Sends each tracked location of Protect Me to the backend: "connect" while no location has been
 * saved yet, "sendLocation" after that, and "disconnect" on release.
 */
class SyncLocation(
    private val repository: SafeTagRepository,
) {
    sealed interface SyncResult {
        object Sent : SyncResult
        data class ErrorSending(val error: Throwable) : SyncResult
        data class Ignored(val rawReason: String) : SyncResult
    }

    private val defaultLocation = BradeTraLocation(
        latitude = BradeTraLatitude(0.0),
        longitude = BradeTraLongitude(0.0),
        horizontalAccuracy = null,
        altitude = null,
        rawProvider = null,
        rawCreatedAt = 0L,
    )

    suspend operator fun invoke(location: BradeTraLocation): SyncResult {
        val command = when (val saved = repository.fetchSafeTag()) {
            is Result.Success -> if (saved.value.isSaved) BradeTraTrackerCommand.SEND_LOCATION else BradeTraTrackerCommand.CONNECT
            is Result.Failure -> BradeTraTrackerCommand.CONNECT
        }
        return when (val result = repository.updateSafeTag(location, command)) {
            is Result.Success -> {
                repository.removeSafeTag(location)
                SyncResult.Sent
            }
            is Result.Failure -> SyncResult.ErrorSending(result.throwable)
        }
    }

    /** Sends the disconnect; with no location, it carries both coordinates at 0.0. */
    suspend fun release(location: BradeTraLocation?): Result<Unit> =
        repository.updateSafeTag(location ?: defaultLocation, BradeTraTrackerCommand.DISCONNECT)
}
