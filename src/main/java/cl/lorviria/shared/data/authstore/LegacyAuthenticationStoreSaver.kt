package cl.lorviria.shared.data.authstore

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.shared.data.database.entities.User

/**
 * Saves a user into the preferences-backed AuthenticationStore that the rest of the app reads.
 * Null values leave the stored ones in place.
 */
class LegacyAuthenticationStoreSaver(private val context: Context) {

    fun save(user: User) {
        user.accessToken?.let { AuthenticationStore.saveToken(context, it) }
        AuthenticationStore.saveUserId(context, user.id)
        user.uuid?.let { AuthenticationStore.saveUuid(context, it) }
        AuthenticationStore.saveEmail(context, user.email)
        AuthenticationStore.saveFirstName(user.firstName)
    }
}
