package location

import android.location.Location

/**
 * Outcome of one location request: a fix from the system, or the failure that stopped it.
 */
sealed interface LocationState {

    data class Success(val location: Location) : LocationState

    data class Failure(val throwable: Throwable) : LocationState
}
