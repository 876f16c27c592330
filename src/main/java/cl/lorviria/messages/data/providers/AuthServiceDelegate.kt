package cl.lorviria.messages.data.providers

import cl.lorviria.messages.data.datasources.coreApi.auth.AuthService

/** It is used to delegate the creation of the AuthService  */
interface AuthServiceDelegate {
    /**
     * ServiceProvider calls this on every provideAuthenticationService call to build the AuthApi.
     */
    fun provideAuthService(): AuthService
}
