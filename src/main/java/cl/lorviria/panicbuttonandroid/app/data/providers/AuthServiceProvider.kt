/*
 * Supplies the messages module with an AuthService built from the version 3 Retrofit client. Each
 * call to provideAuthService creates a new service proxy.
 */
package cl.lorviria.panicbuttonandroid.app.data.providers

import cl.lorviria.messages.data.datasources.coreApi.auth.AuthService
import cl.lorviria.messages.data.providers.AuthServiceDelegate
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion

class AuthServiceProvider: AuthServiceDelegate {
    override fun provideAuthService(): AuthService {
        return RetrofitClientProvider.provide(ApiVersion.V3).create(AuthService::class.java)
    }
}
