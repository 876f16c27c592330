package usecases

import android.content.Context
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.authstore.LegacyAuthenticationStoreSaver
import cl.lorviria.shared.data.database.entities.User
import result.Result
import result.toResult

/**
 * Writes the renewed user onto the authentication store, so the token, ids and e-mail that the
 * networking clients and screens read are the session's.
 */
class SaveUserOnAuthStore(
    private val context: Context,
    private val authenticationStore: AuthenticationStoreAdapter,
    private val authenticationStoreSaver: LegacyAuthenticationStoreSaver,
) {
    suspend operator fun invoke(user: User): Result<Unit> = runCatching {
        authenticationStoreSaver.save(user)
    }.toResult()
}
