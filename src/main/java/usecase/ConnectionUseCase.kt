/*
 * Suspending contract that takes a ConnectionUpdate and returns Result<Unit>.
 */
package usecase

import brireno.model.ConnectionUpdate
import result.Result

interface ConnectionUseCase {
    suspend operator fun invoke(connectionUpdate: ConnectionUpdate): Result<Unit>
}
