/*
 * Supplies the signed-in user's phone as a StringFetcher result, taking the user id from the
 * authentication store and the phone from the user DAO.
 */
package app.provider

import app.repository.contracts.StringFetcher
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.daos.UserDao

class UserPhoneRepository(
    private val userDao: UserDao,
    private val authStore: AuthenticationStoreAdapter
) : StringFetcher {

    @Throws(NullPointerException::class)
    override suspend fun fetchString(): String {
        val userId = authStore.getUserId()
        // An id that fails isUserIdValid ends the call with a NullPointerException before the DAO
        // is queried.
        if (!authStore.isUserIdValid(userId)) {
            throw NullPointerException("Invalid user id")
        }

        return fetchPhone(userId)
    }

    suspend fun fetchPhone(userId: Int): String {
        return userDao.getPhoneAsync(userId)
    }

}
