package cl.lorviria.shared.data.actions

import android.content.Context
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

/**
 * A session is valid while the auth store holds a valid token; nothing is cached here.
 */
class IsUserSessionValid(
    private val authStoreAdapter: AuthenticationStoreAdapter,
    private val context: Context
) {
    operator fun invoke(): Boolean = authStoreAdapter.isTokenValid(authStoreAdapter.getToken(context))
}
