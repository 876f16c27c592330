package usersettings.repository

import app.localdata.LocalUserAccountDataSource
import result.Result
import result.toResult

/**
 * Wraps the local read in runCatching, so a data-source exception comes back as a Result failure
 * instead of propagating.
 */
class UserAccountRepository(
    private val localUserAccountDataSource: LocalUserAccountDataSource
) {

    suspend fun fetchAccountState(): Result<Boolean> = runCatching {
        localUserAccountDataSource.isCurrentUserPhoneVerified()
    }.toResult()
}
