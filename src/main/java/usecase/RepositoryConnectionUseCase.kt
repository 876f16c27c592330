/*
 * Implements ConnectionUseCase by calling repository.connectApp with the update smart-cast to its
 * subtype. The when lists both subtypes and has no else, so any new ConnectionUpdate subtype must
 * get its own branch here.
 */
package usecase

import brireno.api.BrireNoRepository
import brireno.model.ConnectionUpdate
import result.Result

class RepositoryConnectionUseCase(
    private val repository: BrireNoRepository
) : ConnectionUseCase {

    override suspend operator fun invoke(
        connectionUpdate: ConnectionUpdate
    ): Result<Unit> =
        when (connectionUpdate) {
            is ConnectionUpdate.ConnectionUpdateAction -> repository.connectApp(connectionUpdate)
            is ConnectionUpdate.AppToConnect -> repository.connectApp(connectionUpdate)
        }

}
