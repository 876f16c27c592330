/*
 * Saves a new access token and email in AuthenticationStore, then asks RetrofitSingleton,
 * RetrofitSingletonV3 and RetrofitClientProvider to rebuild their clients. Call it after a
 * successful login.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider

internal class UpdateUserSession(private val context: Context) {

    operator fun invoke(accessToken: String, email: String?) {
        // The store is written before the rebuild below, so any client built from stored values
        // sees the new token.
        updateAuthStoreValues(accessToken, email)
        updateRetrofit()
    }

    private fun updateAuthStoreValues(accessToken: String, email: String?) {
        AuthenticationStore.saveToken(context, accessToken)
        // Email may be null and is passed to saveEmail as given.
        AuthenticationStore.saveEmail(context, email)
    }

    private fun updateRetrofit() {
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        RetrofitClientProvider.updateClient()
    }
}
