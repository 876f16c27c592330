/*
 * Reads the signed-in user's id from the authentication store without blocking the caller's
 * thread.
 */
package app.subscriptions2

import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentUserUuid(
    private val authStore: AuthenticationStoreAdapter,
) {

    /**
     * The store read runs on Dispatchers.IO, and a null result passes straight through to the
     * caller.
     */
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        authStore.getUserUuid()
    }
}
