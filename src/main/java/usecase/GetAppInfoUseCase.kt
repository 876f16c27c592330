/*
 * Forwards a connection id to the repository and, unlike GetAppInfoToConnect, adds no runCatching,
 * so thrown exceptions reach the caller.
 */
package usecase

import brireno.api.BrireNoRepository
import brireno.model.ConnectedApp
import result.Result

class GetAppInfoUseCase(
    private val repository: BrireNoRepository
) {

    suspend operator fun invoke(connectionId: String): Result<ConnectedApp?> = repository.getConnectedApp(connectionId)
}
