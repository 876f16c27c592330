/*
 * Adapts the app's session data to the domain-facing UserSessionRepository contract. It does this
 * by converting between session models and stored entities through mappers and the two injected
 * address mapping functions. The save methods map the domain object, hand it to the local data
 * source, and turn a success into Unit while returning a failure unchanged. Session renewal logs
 * in through the remote data source and maps the returned entity to a LoginUserSession. Thrown
 * exceptions from mapping, the device id lookup and the auth store email read are caught and
 * returned as failures. The class keeps no mutable state, so its methods have no required call
 * order.
 */
package usersession.repositories

import app.address.UserAddress
import android.content.Context
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.authstore.GetDeviceId
import cl.lorviria.shared.data.database.entities.Profile
import cl.lorviria.shared.data.database.entities.SosAddress
import cl.lorviria.shared.data.database.entities.User
import cl.lorviria.usersession.domain.exceptions.AppUserSessionException
import app.crash.CrashReporter
import app.usersession.LoginDataSource
import app.usersession.UserSessionDataSource
import repository.UserSessionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mappers.ProfileMapper
import mappers.SessionUserMapper
import mappers.UserMapper
import session.LoginUserSession
import session.RenewUserSessionParams
import session.SessionUser
import session.UserProfile
import result.Result
import result.flatMapSuspending
import result.toResult
import usecases.RegisterUserLogOut
import usecases.SaveUserOnAuthStore

/**
 * workDispatcher defaults to Dispatchers.IO and is used only by getCurrentUserEmail; every other
 * method runs on the caller's coroutine context.
 */
class DefaultUserSessionRepository(
    private val remoteUserSessionDataSource: LoginDataSource,
    private val localUserSessionDataSource: UserSessionDataSource,
    private val saveUserOnAuthStore: SaveUserOnAuthStore,
    private val authStore: AuthenticationStoreAdapter,
    private val crashTracker: CrashReporter,
    private val deviceId: GetDeviceId,
    private val registerUserLogOut: RegisterUserLogOut,
    private val context: Context,
    private val mapToUserAddress: (SosAddress) -> UserAddress,
    private val mapToSosAddress: (UserAddress) -> SosAddress,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UserSessionRepository {

    override suspend fun saveUserAddresses(userAddresses: List<UserAddress>): Result<Unit> {
        val sosAddresses = userAddresses.map(mapToSosAddress)
        // The success payload is dropped, and the Failure instance is returned as is, so callers
        // see the data source's original error.
        return when (val result = localUserSessionDataSource.saveUserAddresses(sosAddresses)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
    }

    override suspend fun registerUserLogOut(uuid: String?): Result<Unit> {
        // A null uuid and a uuid that authStore rejects both become null, so either way the use
        // case is never called.
        val validUserUuid = uuid?.takeIf(authStore::isUserUuidValid)
        return when {
            validUserUuid == null -> Result.Failure(IllegalStateException("Could not register to logout event (Invalid user uuid)"))
            // Explicit invoke on the property; a plain call would resolve to this member function
            else -> registerUserLogOut.invoke(uuid = validUserUuid).flatMapSuspending {
                // The use case's success value is replaced with Unit.
                Result.Success(Unit)
            }
        }
    }

    override fun setUserId(userId: Int?) {
        // Zero is accepted and only negative ids are rejected; for example, -1 logs an
        // AppUserSessionException and sets no id.
        val validUserId = userId?.takeIf { it >= 0 }
        when {
            // This calls CrashReporter's companion members directly, not the injected
            // crashTracker.
            validUserId != null -> CrashReporter.setUserId(id = validUserId.toString())
            else -> CrashReporter.logException(exception = AppUserSessionException(message = "Invalid userId"))
        }
    }

    override suspend fun saveUser(sessionUser: SessionUser): Result<Unit> {
        // Any session addresses are converted with mapToSosAddress inside the mapper.
        val user: User = UserMapper.toUser(sessionUser = sessionUser, mapFromAddress = mapToSosAddress)
        return when (val result = localUserSessionDataSource.saveUser(user = user)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
    }

    override suspend fun renewUserSession(params: RenewUserSessionParams): Result<LoginUserSession> {
        return when (
            val result = remoteUserSessionDataSource.loginSoft(
                email = params.email,
                deviceId = params.deviceId,
                soft = params.isSoftLogin,
            )
        ) {
            is Result.Success -> kotlin.runCatching {
                // runCatching turns an exception thrown by the mapper into a Failure instead of
                // letting it escape the suspend call.
                SessionUserMapper.toSessionUser(entity = result.value, mapToUserAddress = mapToUserAddress)
            }.toResult()
            is Result.Failure -> result
        }
    }

    override suspend fun saveUserOnAuthStore(sessionUser: SessionUser): Result<Unit> {
        val user = UserMapper.toUser(
            sessionUser = sessionUser,
            mapFromAddress = mapToSosAddress,
        )
        // Nothing is written locally here, and the use case's result is returned unchanged.
        return saveUserOnAuthStore.invoke(user)
    }

    override suspend fun getDeviceId(): Result<String> {
        // If the device id lookup throws, the exception is returned as a Failure.
        return kotlin.runCatching { deviceId.invoke() }.toResult()
    }

    override suspend fun saveUserProfile(userProfile: UserProfile): Result<Unit> {
        val profile: Profile = ProfileMapper.toProfile(userProfile)
        return when (val result = localUserSessionDataSource.saveUserProfile(profile)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
    }

    override suspend fun getCurrentUserEmail(): Result<String?> {
        val result: Result<String?> = withContext(workDispatcher) {
            // A null email from the auth store is a Success(null), while an exception thrown
            // during the read becomes a Failure.
            kotlin.runCatching { authStore.getUserEmail(context) }.toResult()
        }
        return result
    }
}
