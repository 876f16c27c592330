/*
 * Decides whether the signed-in user's phone counts as verified. It checks the verified numbers
 * held in the auth store first, then falls back to the user's row in the local database. The user
 * id read from the auth store keys that database lookup, and both auth-store reads run on
 * workDispatcher.
 */
package app.localdata

import android.content.Context
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.daos.UserDao
import cl.lorviria.shared.data.database.entities.users.VerifiedPhoneQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocalUserAccountDataSource(
    private val userDao: UserDao,
    private val authStore: AuthenticationStoreAdapter,
    private val context: Context,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    private suspend fun currentUserId(): Int =
        withContext(workDispatcher) { authStore.getUserId() }

    private suspend fun verifiedPhoneNumbers(): List<String> =
        withContext(workDispatcher) { authStore.getVerifiedPhoneNumbers(context) }

    /**
     * Unlike the auth-store reads, this lookup is not wrapped in withContext, so it runs on the
     * caller's context.
     */
    private suspend fun verifiedPhoneStateForUser(userId: Int): VerifiedPhoneQuery? =
        userDao.getVerifiedPhoneState(userId)

    private suspend fun verifiedPhoneState(): VerifiedPhoneQuery? =
        verifiedPhoneStateForUser(currentUserId())

    suspend fun isCurrentUserPhoneVerified(): Boolean {
        // Numbers kept in the auth store take precedence over the stored user state
        if (verifiedPhoneNumbers().isNotEmpty()) return true

        val localState = verifiedPhoneState()
        // A missing row makes the safe call yield null, and null == true is false, so only an
        // explicit true counts as verified.
        return localState?.isPhoneVerified == true
    }
}
