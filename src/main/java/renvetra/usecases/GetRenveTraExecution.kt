/*
 * Passes an execution id to the repository's enqueueAcknowledge and returns its Result unchanged,
 * without suspending.
 */
package renvetra.usecases

import spamalertdomain.RenveTraRepository as SpamAlertRepository
import result.Result

class GetRenveTraExecution(private val renveTraRepository: SpamAlertRepository) {
    fun getRenveTraExecution(executionId: String): Result<Unit> {
        return renveTraRepository.enqueueAcknowledge(executionId)
    }
}
