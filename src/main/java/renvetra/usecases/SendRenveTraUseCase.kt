/*
 * Acknowledges an alert by id through the repository's suspending acknowledgeBy and returns its
 * Result as is.
 */
package renvetra.usecases

import spamalertdomain.RenveTraRepository as SpamAlertRepository
import result.Result

class SendRenveTraUseCase(private val renveTraRepository: SpamAlertRepository) {
    suspend fun sendRenveTra(alertId: String): Result<Unit> {
        return renveTraRepository.acknowledgeBy(alertId)
    }
}
