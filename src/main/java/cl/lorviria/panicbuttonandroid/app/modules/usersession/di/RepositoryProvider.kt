/*
 * Assembles a DefaultUserSessionRepository by hand from its collaborators: a web API source for
 * remote calls, a database source over the user, address and profile DAOs, auth-store saving,
 * crash reporting, device id, logout registration over a presence channel, and address mappers.
 * Nothing is cached here, so each call constructs a new repository and data sources, while the
 * database and auth store come from getInstance and Factory.create.
 */
package cl.lorviria.panicbuttonandroid.app.modules.usersession.di

import app.address2.AddressMapper
import android.content.Context
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.authstore.GetDeviceId
import cl.lorviria.shared.data.authstore.LegacyAuthenticationStoreSaver
import cl.lorviria.shared.data.database.LorviriaDatabase
import app.crash.CrashReporter
import usecases.RegisterUserLogOut
import usecases.SaveUserOnAuthStore
import app.pusher3.PusherProvider
import usersession.repositories.DefaultUserSessionRepository
import repository.UserSessionRepository
import app.usersession.DatabaseUserSessionDataSource
import app.usersession.PresenceChannelManager
import app.usersession.WebApiUserSessionDataSource

object RepositoryProvider {

    /**
     * The Context is passed to the database lookup, the legacy saver, the device id, logout
     * registration and the repository itself.
     */
    fun provideUserSessionRepository(context: Context): UserSessionRepository {
        val db = LorviriaDatabase.getInstance(context)
        // This one store instance goes both to SaveUserOnAuthStore and to the repository, so both
        // work on the same object.
        val authStore = AuthenticationStoreAdapter.Factory.create()

        return DefaultUserSessionRepository(
            remoteUserSessionDataSource = WebApiUserSessionDataSource(
                ApiServiceProvider.loginApiService()
            ),
            localUserSessionDataSource = DatabaseUserSessionDataSource(
                userDao = db.userDao(),
                addressDao = db.addressDao(),
                profileDao = db.profileDao()
            ),
            saveUserOnAuthStore = SaveUserOnAuthStore(
                context = context,
                authenticationStore = authStore,
                authenticationStoreSaver = LegacyAuthenticationStoreSaver(context),
            ),
            authStore = authStore,
            crashTracker = CrashReporter,
            deviceId = GetDeviceId(context),
            registerUserLogOut = RegisterUserLogOut(
                PresenceChannelManager(PusherProvider.createClient()),
                context
            ),
            context = context,
            mapToUserAddress = { with(AddressMapper) { it.toDomain() } },
            mapToSosAddress = { with(AddressMapper) { it.toEntity() } }
        )
    }
}
