/*
 * Fetches one group's details by id from the remote service and returns that Result unchanged,
 * where the group may be null.
 */
package evvovel.usecases

import app.evvovel.model.EvvoVelGroup
import app.remote.RemoteRequestService
import result.Result

class GetGroupDetails(
    private val evvoVelGroupRepository: RemoteRequestService
) {

    suspend fun getGroupDetails(groupId: String): Result<EvvoVelGroup?> {
        return evvoVelGroupRepository.fetchRequestDetails(groupId)
    }
}
