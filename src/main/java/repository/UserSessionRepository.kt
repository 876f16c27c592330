package repository

import app.address.UserAddress
import result.Result
import session.LoginUserSession
import session.RenewUserSessionParams
import session.SessionUser
import session.UserProfile

/**
 * The signed-in user's session: renewed against the backend, stored locally and on the
 * authentication store, and registered for the server's logout event.
 */
interface UserSessionRepository {

    suspend fun getCurrentUserEmail(): Result<String?>

    suspend fun getDeviceId(): Result<String>

    suspend fun renewUserSession(params: RenewUserSessionParams): Result<LoginUserSession>

    fun setUserId(userId: Int?)

    suspend fun saveUser(sessionUser: SessionUser): Result<Unit>

    suspend fun saveUserAddresses(userAddresses: List<UserAddress>): Result<Unit>

    suspend fun saveUserProfile(userProfile: UserProfile): Result<Unit>

    suspend fun saveUserOnAuthStore(sessionUser: SessionUser): Result<Unit>

    suspend fun registerUserLogOut(uuid: String?): Result<Unit>
}
