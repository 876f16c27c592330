/*
 * Keeps user records in a local store and sends RUT changes to a remote accounts service first.
 * Reads and plain writes go straight to the local data source. getCurrent asks the authentication
 * store for the signed-in user id and checks it first. updateRut runs two steps in order and wraps
 * each one's outcome, including thrown errors, in a Result rather than letting it propagate.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import cl.lorviria.panicbuttonandroid.app.data.datasources.users.UserAccountsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.users.UsersLocalDataSource
import cl.lorviria.panicbuttonandroid.app.domain.entities.UpdateUserAccountRutRequest
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.entities.User
import cl.lorviria.shared.types.exceptions.InvalidDataResultException
import result.Result

internal class UsersRepositoryImpl(
    private val localDataSource: UsersLocalDataSource,
    private val accountsRemoteDataSource: UserAccountsRemoteDataSource,
    private val authStore: AuthenticationStoreAdapter
) : UsersRepository {

    override fun get(userId: Int): User? =
        localDataSource.get(userId)

    override suspend fun getAsync(userId: Int): User =
        localDataSource.getAsync(userId)

    /**
     * Returns null when the stored id fails the auth store's check, without reading the local
     * source; a valid id can still return null if no local row matches.
     */
    override fun getCurrent(): User? {
        val currentUserId = authStore.getUserId()

        val isUserIdValid = authStore.isUserIdValid(userID = currentUserId)
        if (!isUserIdValid) return null

        return localDataSource.get(currentUserId)
    }

    override fun getPhone(userId: Int): String? =
        localDataSource.getPhone(userId)

    override fun isPhoneVerified(userId: Int): Boolean =
        localDataSource.isPhoneVerified(userId)

    override fun save(user: User) =
        localDataSource.save(user)

    override fun updatePhone(userId: Int, phone: String, isVerified: Boolean) =
        localDataSource.updatePhone(userId, phone, isVerified)

    /**
     * The remote update runs first, so a rejected or failing server call returns its Failure and
     * the local DNI column is never touched.
     */
    override suspend fun updateRut(request: UpdateUserAccountRutRequest): Result<Unit> {
        val (userId, rut) = request

        val remoteResult = updateRutRemotely(rut)
        if (remoteResult is Result.Failure) return remoteResult

        return updateRutLocally(userId, rut)
    }

    /**
     * Any Throwable from the local write becomes a Failure, so callers only ever get a Result.
     */
    private suspend fun updateRutLocally(userId: Int, rut: String): Result<Unit> =
        try {
            localDataSource.updateDni(userId, rut)
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }

    private suspend fun updateRutRemotely(rut: String): Result<Unit> =
        try {
            // A false reply from the server is turned into an InvalidDataResultException Failure;
            // an exception thrown by the call becomes a Failure too.
            if (accountsRemoteDataSource.updateDni(rut)) {
                Result.Success(Unit)
            } else {
                Result.Failure(InvalidDataResultException(errorMessage = "Unknown error saving RUT"))
            }
        } catch (e: Throwable) {
            Result.Failure(e)
        }
}
