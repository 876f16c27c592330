/*
 * Resolves the current user's uuid, sends it with the group id to the remote service, and maps the
 * value returned to a GroupRole.
 */
package evvovel.usecases

import app.evvovel.model.GroupRole
import app.remote.RemoteRequestService
import result.Result
import result.flatMap

class GetRoleOfCurrentUserInGroup(
    private val getCurrentUserUuid: GetCurrentUserUuid,
    private val evvoVelGroupRepository: RemoteRequestService
) {

    suspend operator fun invoke(groupId: String): Result<GroupRole> {
        // A failed uuid lookup returns early, so no request is sent.
        val userId = when (val result = getCurrentUserUuid.invokeAsResult()) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }

        return evvoVelGroupRepository
            .submitRequest(userId, groupId)
            .flatMap { userUuid ->
                Result.Success(GroupRole.from(userUuid))
            }
    }
}
