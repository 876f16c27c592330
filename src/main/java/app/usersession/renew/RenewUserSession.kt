/*
 * Renews the user's session. The Boolean entry reads the current email and device id from the
 * repository, turns a null or blank value into an AppUserSessionException failure, and hands both
 * to the params entry. That entry renews the session remotely, returns early on failure, records
 * the user id, then runs the user, address, optional profile and auth-store saves concurrently.
 * After the saves it registers a log-out for the user's uuid and returns every step's Result
 * inside a successful Results, so failed saves never turn the outcome into a failure.
 */
package app.usersession.renew

import cl.lorviria.usersession.domain.exceptions.AppUserSessionException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import session.LoginUserSession
import session.RenewUserSessionParams
import repository.UserSessionRepository
import result.Result

class RenewUserSession(private val repository: UserSessionRepository) {

    /**
     * A failure from either repository read is returned as it stands, so the first failing step
     * becomes the result.
     */
    suspend operator fun invoke(isSoftLogin: Boolean): Result<Results> {
        return when (val emailResult = repository.getCurrentUserEmail()) {
            is Result.Success -> {
                val email = emailResult.value
                if (email.isNullOrBlank()) {
                    Result.Failure(AppUserSessionException("Invalid user email"))
                } else {
                    when (val deviceIdResult = repository.getDeviceId()) {
                        is Result.Success -> {
                            val deviceId = deviceIdResult.value
                            if (deviceId.isNullOrBlank()) {
                                Result.Failure(AppUserSessionException("Invalid device id"))
                            } else {
                                // Delegates to the params overload, so both entries share the
                                // renew and save path.
                                invoke(RenewUserSessionParams(email, deviceId, isSoftLogin))
                            }
                        }
                        is Result.Failure -> deviceIdResult
                    }
                }
            }
            is Result.Failure -> emailResult
        }
    }

    suspend operator fun invoke(params: RenewUserSessionParams): Result<Results> {
        val syncRemotelyResult = repository.renewUserSession(params)
        val session = when (syncRemotelyResult) {
            is Result.Success -> syncRemotelyResult.value
            is Result.Failure -> return syncRemotelyResult
        }
        val user = session.user
        // The id is set before any save is launched.
        repository.setUserId(user.id)
        // The scope only launches the saves; they are awaited once it has returned.
        val deferredList = supervisorScope {
            // listOfNotNull drops the profile entry when user.profile is null, leaving three
            // deferreds instead of four.
            listOfNotNull(
                async { SaveTarget.SAVE_USER_ON_DB to repository.saveUser(user) },
                async { SaveTarget.SAVE_ADDRESSES_ON_DB to repository.saveUserAddresses(user.userAddresses) },
                user.profile?.let { profile ->
                    async { SaveTarget.SAVE_PROFILE_ON_DB to repository.saveUserProfile(profile) }
                },
                async { SaveTarget.SAVE_USER_ON_AUTH_STORE to repository.saveUserOnAuthStore(user) }
            )
        }
        // Each pair tags a save's Result with its SaveTarget, so the lookups below don't depend on
        // list position.
        val results = deferredList.awaitAll()
        val registerLogOutResult = repository.registerUserLogOut(user.uuid)
        return Result.Success(
            Results(
                syncRemotelyResult = syncRemotelyResult,
                saveUserOnDbResult = getResult(results, SaveTarget.SAVE_USER_ON_DB),
                saveAddressesOnDbResult = getResult(results, SaveTarget.SAVE_ADDRESSES_ON_DB),
                saveProfileOnDbResult = findResult(results, SaveTarget.SAVE_PROFILE_ON_DB),
                saveUserOnAuthStoreResult = getResult(results, SaveTarget.SAVE_USER_ON_AUTH_STORE),
                registerLogOutResult = registerLogOutResult
            )
        )
    }

    /**
     * first throws NoSuchElementException if the target is absent, so this is only used for saves
     * that are always launched.
     */
    private fun getResult(results: List<Pair<SaveTarget, Result<Unit>>>, target: SaveTarget): Result<Unit> =
        results.first { it.first == target }.second

    /**
     * Yields null when no profile save was launched.
     */
    private fun findResult(results: List<Pair<SaveTarget, Result<Unit>>>, target: SaveTarget): Result<Unit>? =
        results.firstOrNull { it.first == target }?.second

    data class Results(
        val syncRemotelyResult: Result<LoginUserSession>,
        val saveUserOnDbResult: Result<Unit>,
        val saveAddressesOnDbResult: Result<Unit>,
        val saveProfileOnDbResult: Result<Unit>?,
        val saveUserOnAuthStoreResult: Result<Unit>,
        val registerLogOutResult: Result<Unit>
    )

    private enum class SaveTarget {
        SAVE_USER_ON_DB, SAVE_ADDRESSES_ON_DB, SAVE_PROFILE_ON_DB, SAVE_USER_ON_AUTH_STORE
    }
}
