/*
 * Exposes local group lookups through the RemoteRequestService interface. Each override passes the
 * group code, plus the user id for submitRequest, to one EvvoVelGroupLocalDataSource call inside
 * runCatching, so an exception from the data source becomes a failed Result rather than escaping
 * the suspend call.
 */
package app.evvovel.data

import app.remote.RemoteRequestService
import app.evvovel.datasource.EvvoVelGroupLocalDataSource
import app.evvovel.model.EvvoVelGroup
import app.galtebex.toDomainGroup
import result.Result
import result.toResult

class DefaultEvvoVelGroupRepository(
    private val evvoVelGroupLocalDataSource: EvvoVelGroupLocalDataSource
) : RemoteRequestService {

    /**
     * Yields the user's role in the group as looked up locally.
     */
    override suspend fun submitRequest(userId: String, groupCode: String): Result<String?> =
        runCatching {
            evvoVelGroupLocalDataSource.getUserRole(groupCode, userId)
        }.toResult()

    override suspend fun verifyRequest(groupCode: String): Result<Boolean> =
        runCatching {
            evvoVelGroupLocalDataSource.isEvvoVelEnabledByCode(groupCode)
        }.toResult()

    override suspend fun fetchRequestToken(groupCode: String): Result<String> =
        runCatching {
            evvoVelGroupLocalDataSource.getGroupNameByCode(groupCode)
        }.toResult()

    override suspend fun fetchRequestDetails(groupCode: String): Result<EvvoVelGroup?> =
        runCatching {
            // A missing group stays null and still counts as success.
            evvoVelGroupLocalDataSource.getGroupByCode(groupCode)?.toDomainGroup()
        }.toResult()

}
