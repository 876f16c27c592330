/*
 * Adapts the groups remote API to GroupsRemoteDataSource by calling one GroupsApi method per
 * operation and reducing each response to the part callers need: a group, a list of groups or
 * members, or a success flag. Most calls run through HttpApiUtils.withApiRequest on
 * workDispatcher, which yields a Result. getByCode instead checks the response itself and turns a
 * thrown error, an unsuccessful response or a missing group into a Result.Failure. joinGroup adds
 * one translation step, replacing a specific server error code with a domain exception.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.mappers.SFHttpApiExceptionExtensions.extractCode
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroupMember
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.exceptions.AlreadyInGroupException
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import result.Result
import app.ui.util.HttpApiUtils

/**
 * The dispatcher defaults to Dispatchers.IO and is a constructor parameter, so another dispatcher
 * can be injected.
 */
class GroupsApiDataSource(
    private val api: GroupsApi,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : GroupsRemoteDataSource {
    override suspend fun createGroup(
        userId: String,
        groupName: String,
    ): Result<NetworkGroup> {
        // Only the circle field of the decrypted payload is returned; the rest of the response is
        // dropped.
        return HttpApiUtils.withApiRequest(workDispatcher) {
            api.createGroup(
                userId,
                groupName,
            ).decryptedData.circle
        }
    }

    /**
     * The Boolean result is the response's success flag, so a completed request can still yield
     * Result.Success(false).
     */
    override suspend fun dismissAdmin(
        groupId: Int,
        groupCode: String,
        userId: Int,
    ): Result<Boolean> {
        return HttpApiUtils.withApiRequest(workDispatcher) {
            api.dismissAdmin(
                groupId = groupId,
                code = groupCode,
                userId = userId,
            ).success
        }
    }

    override suspend fun getAll(userId: Int): Result<List<NetworkGroup>> {
        return HttpApiUtils.withApiRequest(workDispatcher) {
            api.getAll(id = userId).decryptedData.circles
        }
    }

    override suspend fun getByCode(groupCode: String): Result<NetworkGroup> {
        // This call bypasses withApiRequest and workDispatcher, so it runs on the caller's
        // dispatcher and makes its own checks in order: a thrown error first, then the response
        // status, then whether a group is present.
        val result = runCatching { api.getByCode(groupCode) }

        val response = result.getOrElse { return Result.Failure(it) }
        if (!response.isSuccessful) {
            return Result.Failure(IllegalStateException("Get group by code failed"))
        }

        // A successful response without a group still fails, so callers never get a Success
        // holding null.
        val group = response.decryptedData.group
            ?: return Result.Failure(IllegalStateException("Null group by code"))
        return Result.Success(group)
    }

    override suspend fun getGroupMembers(
        groupId: Int,
        groupCode: String,
    ): Result<List<NetworkGroupMember>> {
        return HttpApiUtils.withApiRequest(workDispatcher) {
            api.getGroupMembers(
                groupId = groupId,
                code = groupCode,
            ).decryptedData.members
        }
    }

    override suspend fun joinGroup(groupCode: String): Result<NetworkGroup> {
        val result = HttpApiUtils.withApiRequest(workDispatcher) {
            api.joinGroup(code = groupCode)
        }

        return when (result) {
            is Result.Success -> Result.Success(result.value.decryptedData.group)
            is Result.Failure -> {
                val exception = result.throwable
                // Only an SFHttpApiException has a code to extract; any other failure gives null
                // and is returned unchanged.
                val code = (exception as? SFHttpApiException)?.extractCode()
                // For example, a failure whose extracted code is S09 becomes
                // AlreadyInGroupException so the domain layer can tell it apart, while any other
                // code returns the original failure.
                if (code == ALREADY_IN_GROUP_ERROR_CODE) {
                    Result.Failure(AlreadyInGroupException())
                } else {
                    result
                }
            }
        }
    }

    override suspend fun leaveFromGroup(
        groupId: Int,
        groupCode: String,
        userId: Int,
    ): Result<Boolean> {
        return HttpApiUtils.withApiRequest(workDispatcher) {
            api.leaveFromGroup(
                groupId = groupId,
                code = groupCode,
                userId = userId,
            ).success
        }
    }

    override suspend fun promoteToAdmin(
        groupId: Int,
        groupCode: String,
        userId: Int,
    ): Result<Boolean> =
        HttpApiUtils.withApiRequest(workDispatcher) {
            api.promoteToAdmin(
                groupId = groupId,
                code = groupCode,
                userId = userId,
            ).success
        }

    override suspend fun removeFromGroup(
        groupId: Int,
        groupCode: String,
        userId: Int,
        removeAndBlock: Boolean,
    ): Result<Boolean> =
        HttpApiUtils.withApiRequest(workDispatcher) {
            // removeAndBlock is passed as the API's block argument, and the result is the
            // response's success flag, as in the other member operations.
            api.removeFromGroup(
                groupId = groupId,
                code = groupCode,
                userId = userId,
                block = removeAndBlock,
            ).success
        }

    companion object {
        /**
         * Compared for exact equality with the code extracted in joinGroup; a match is reported as
         * AlreadyInGroupException.
         */
        private const val ALREADY_IN_GROUP_ERROR_CODE = "S09"
    }
}
