package cl.lorviria.messages.data.providers

import cl.lorviria.messages.data.datasources.coreApi.auth.AuthApi
import cl.lorviria.messages.data.datasources.coreApi.rooms.DirectUserRoomsService
import cl.lorviria.messages.data.services.AuthenticationServiceImpl
import cl.lorviria.messages.domain.services.AuthenticationService
import cl.lorviria.shared.infrastructure.providers.firebaseauth.FirebaseAuthServiceFactory

/** It is used to create the service used by the messages module (not Repository)<br></br> */
internal object ServiceProvider {
    /**
     * JvmStatic lets Java callers call this on ServiceProvider directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun provideAuthenticationService(authServiceDelegate: AuthServiceDelegate): AuthenticationService {
        // A new Firebase auth service and AuthApi are built on every call, so repeated calls do
        // not share them.
        val authService = FirebaseAuthServiceFactory.create()
        val authApiProvider = AuthApi(authServiceDelegate.provideAuthService())  // Api
        return AuthenticationServiceImpl(
            firebaseAuthService = authService,  // Services
            authApi = authApiProvider,
        )
    }

    /** It provides the DirectUserRoomsService given by the delegate. */
    @JvmStatic
    fun provideDirectUserRoomsService(
        delegate: DirectUserRoomsServiceDelegate
    ) : DirectUserRoomsService? {
        // A null from the delegate is returned as is, so callers must handle a missing service.
        return delegate.provideDirectUserRoomsService()
    }
}
