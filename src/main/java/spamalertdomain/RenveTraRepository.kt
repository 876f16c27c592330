package spamalertdomain

import result.Result

/**
 * Acknowledges a contact's emergency alert: at once through the backend, or later through a
 * background task.
 */
interface RenveTraRepository {
    suspend fun acknowledgeBy(executionId: String): Result<Unit>

    fun enqueueAcknowledge(executionId: String): Result<Unit>
}
