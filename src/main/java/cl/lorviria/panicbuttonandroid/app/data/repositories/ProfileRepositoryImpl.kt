/*
 * Serves profiles local-first: get returns the locally stored profile when one exists and asks the
 * remote source only on a miss. update writes to the server first and mirrors the change locally
 * only when the server accepts it. Block, unblock and flag requests go to the remote source only,
 * and their wrapped responses are collapsed into Result<Unit> by toEmptyResult. Flag reasons come
 * from an in-memory source.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EmptyResponse
import cl.lorviria.panicbuttonandroid.app.data.datasources.profile.FlagUserMemoryDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.profile.ProfileLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.profile.ProfileRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.InvalidProfileException
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserParams
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReason
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileField
import cl.lorviria.shared.data.database.entities.Profile
import result.Result

internal class ProfileRepositoryImpl(
    private val localDataSource: ProfileLocalDataSource,
    private val remoteDataSource: ProfileRemoteDataSource,
    private val flagUserMemoryDataSource: FlagUserMemoryDataSource
) : ProfileRepository {

    override suspend fun get(id: String): ResultWrapper<Profile> {
        val profile = localDataSource.get(id)

        return if (profile.exists()) {
            // The !! cannot throw here, because exists() has just checked for null.
            ResultWrapper.Success(profile!!)
        } else {
            // A remote hit is rewrapped into a new wrapper and not saved locally here, so a caller
            // must call save to cache it.
            when (val result = remoteDataSource.get(id)) {
                is ResultWrapper.Success -> ResultWrapper.Success(result.value)
                is ResultWrapper.Error -> ResultWrapper.Error(result.code, result.exception)
                ResultWrapper.NetworkError -> ResultWrapper.NetworkError
            }
        }
    }

    override fun save(profile: Profile) {
        localDataSource.save(profile)
    }

    override suspend fun update(profile: Profile, field: ProfileField): Boolean {
        val result = remoteDataSource.update(profile, field)

        // When the remote update fails, the local copy is left as it was, so it never holds a
        // change the server rejected.
        if (result) {
            localDataSource.update(profile)
        }

        return result
    }

    override suspend fun blockUser(userId: String): Result<Unit> {
        val result = remoteDataSource.blockUser(userId)

        return result.toEmptyResult(
            errorMessage = "Block User"
        )
    }

    override suspend fun unblockUser(userId: String): Result<Unit> {
        val result = remoteDataSource.unblockUser(userId)
        return result.toEmptyResult(
            errorMessage = "Unblock User"
        )
    }

    override suspend fun flagUser(params: FlagUserParams): Result<Unit> {
        val result = remoteDataSource.flagUser(params)

        return result.toEmptyResult(
            errorMessage = "Flag User"
        )
    }

    override fun getFlagUserReasonTitlesByKeys(): List<FlagUserReason> {
        return flagUserMemoryDataSource.getFlagUserReasonTitlesByKeys()
    }

    private fun ResultWrapper<EmptyResponse>.toEmptyResult(errorMessage: String? = null): Result<Unit> =
        when (this) {
            is ResultWrapper.Success -> Result.Success(Unit)
            is ResultWrapper.Error -> {
                // An error without an exception falls back to InvalidProfileException carrying the
                // action label. For example, a failed block gives "Block User". A network error
                // always gets this fallback.
                Result.Failure(this.exception ?: InvalidProfileException(errorMessage))
            }
            ResultWrapper.NetworkError -> Result.Failure(InvalidProfileException(errorMessage))
        }

    private fun Profile?.exists() = this != null
}
