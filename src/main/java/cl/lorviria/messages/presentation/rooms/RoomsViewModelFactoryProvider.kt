/*
 * Wires the rooms screen's dependencies and returns a ready RoomsViewModelFactory. It reads
 * delegates from MessagesBootstrapper.instance(), turns them into services and a rooms repository
 * through ServiceProvider and RepositoryProvider, and wraps those in use cases. The use cases
 * share instances: GetRooms and ResetRoomsSubscriptions use one repository, IsUserAuthenticated
 * and SignIn use one authentication service, and GetSessionUser and SetSessionUser use one session
 * cache. Each call to provide builds a fresh graph, so nothing is shared between factories apart
 * from what the bootstrapper and the providers return.
 */
package cl.lorviria.messages.presentation.rooms

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.savedstate.SavedStateRegistryOwner

import cl.lorviria.messages.data.providers.RepositoryProvider
import cl.lorviria.messages.data.providers.ServiceProvider
import cl.lorviria.messages.data.repositories.InMemorySessionUser
import cl.lorviria.messages.domain.usecases.GetRooms
import cl.lorviria.messages.domain.usecases.GetSessionUser
import cl.lorviria.messages.domain.usecases.ResetRoomsSubscriptions
import cl.lorviria.messages.domain.usecases.SetSessionUser
import cl.lorviria.messages.domain.usecases.auth.IsUserAuthenticated
import cl.lorviria.messages.domain.usecases.auth.SignIn
import cl.lorviria.messages.presentation.components.MessagesBootstrapper

import app.crash.CrashReporter

import analytics.Analytics

object RoomsViewModelFactoryProvider {

    fun provide(
        viewOwner: SavedStateRegistryOwner,
        context: Context,
        bundle: Bundle? = null
    ): RoomsViewModelFactory {
        val roomsInfoRepositoryDelegate =
            MessagesBootstrapper.instance().roomsInfoRepositoryDelegate
        val userRoomsServiceDelegate =
            MessagesBootstrapper.instance().directUserRoomServiceDelegate
        val userRoomsService = ServiceProvider.provideDirectUserRoomsService(userRoomsServiceDelegate)
        // If the service provider returned null, requireNotNull throws IllegalArgumentException
        // here instead of passing null into the repository.
        val roomsRepository = RepositoryProvider.providesRoomsRepository(
            directUserRoomsService = requireNotNull(userRoomsService),
            roomsInfoDao = roomsInfoRepositoryDelegate.provideRoomsInfoDao(context)
        )
        val authService = ServiceProvider.provideAuthenticationService(
            MessagesBootstrapper.instance().authServiceDelegate
        )
        val getGroupDataDelegate = MessagesBootstrapper.instance().getGroupDataDelegate
        // Only the get and set session-user use cases below share this cache, so whatever one
        // stores the other reads back within this factory.
        val sessionUser = InMemorySessionUser()

        // The cast assumes the application context is the Application instance, as it is in a
        // standard Android app. CrashReporter and Analytics are passed as objects, not created per
        // call.
        return RoomsViewModelFactory(
            getRoomsByUser = GetRooms(
                roomsRepository = roomsRepository,
                getGroupData = getGroupDataDelegate
            ),
            resetRoomsSubscriptions = ResetRoomsSubscriptions(
                roomsRepository = roomsRepository
            ),
            getSessionUser = GetSessionUser(
                sessionUserCache = sessionUser
            ),
            setSessionUser = SetSessionUser(
                sessionUserCache = sessionUser
            ),
            viewDataFactory = RoomsViewDataManagerFactory(),
            isUserAuthenticated = IsUserAuthenticated(
                authenticationService = authService
            ),
            signIn = SignIn(
                authenticationService = authService
            ),
            crashTracker = CrashReporter,
            analytics = Analytics,
            application = context.applicationContext as Application,
            owner = viewOwner,
            bundle = bundle
        )
    }
}
