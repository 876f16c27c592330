/*
 * Assembles the dependency graph for the messages screen and returns it as a
 * ViewModelProvider.Factory. Delegates and the push notification handler are read from
 * MessagesBootstrapper.instance(), repositories and services come from RepositoryProvider and
 * ServiceProvider, and each use case wraps one of these. Several use cases share one repository:
 * messagesRepository backs three, roomsInfoRepository two, roomsRepository five and authService
 * two. Objects built here with constructors, such as the session holder and the use cases, are new
 * on every call to provide.
 */
package cl.lorviria.messages.presentation

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferencesImpl
import cl.lorviria.messages.data.providers.RepositoryProvider
import cl.lorviria.messages.data.providers.ServiceProvider
import cl.lorviria.messages.data.repositories.InMemorySessionUser
import cl.lorviria.messages.domain.usecases.BlockRoom
import cl.lorviria.messages.domain.usecases.GetMessages
import cl.lorviria.messages.domain.usecases.GetSessionUser
import cl.lorviria.messages.domain.usecases.GetUserRoomSettings
import cl.lorviria.messages.domain.usecases.IncrementRoomCounters
import cl.lorviria.messages.domain.usecases.ResetMessagesConnection
import cl.lorviria.messages.domain.usecases.ResetRoomsSubscriptions
import cl.lorviria.messages.domain.usecases.SendMessage
import cl.lorviria.messages.domain.usecases.SetSessionUser
import cl.lorviria.messages.domain.usecases.SubscribeToDirectUserRoom
import cl.lorviria.messages.domain.usecases.SubscribeToRoom
import cl.lorviria.messages.domain.usecases.SubscribeToUserRoom
import cl.lorviria.messages.domain.usecases.UnblockRoom
import cl.lorviria.messages.domain.usecases.UpdateRoomReadCount
import cl.lorviria.messages.domain.usecases.auth.IsUserAuthenticated
import cl.lorviria.messages.domain.usecases.auth.SignIn
import cl.lorviria.messages.presentation.components.MessagesBootstrapper
import cl.lorviria.messages.presentation.mappers.MessageItemsMapper
import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGeneratorImpl
import cl.lorviria.shared.infrastructure.providers.notifications.actions.CancelNotifications

import analytics.Analytics

import app.crash.CrashReporter

import lifecycle.ExtractAppLifecycleEvent

import savedstate.SavedStateOwner

object MessagesViewModelFactoryProvider {
    /**
     * The saved-state owner and defaultArgs are not used in wiring and are handed unchanged to
     * MessagesViewModelFactory.
     */
    fun provide(
        context: Context,
        viewOwner: SavedStateOwner,
        defaultArgs: Bundle? = null
    ): ViewModelProvider.Factory {

        // Read once and used twice: as the delegate of the rooms-info repository and as the source
        // of the DAO given to the rooms repository.
        val roomsInfoRepositoryDelegate = MessagesBootstrapper.instance().roomsInfoRepositoryDelegate
        // The result may be null, since the rooms repository below wraps it in requireNotNull,
        // which throws IllegalArgumentException when it is.
        val directUserRoomsService = ServiceProvider.provideDirectUserRoomsService(
            delegate = MessagesBootstrapper.instance().directUserRoomServiceDelegate
        )

        // Receives the context exactly as passed in, while the rooms-info repository below
        // receives context.applicationContext.
        val messagesRepository = RepositoryProvider.provideMessagesRepository(
            context = context
        )
        val roomsInfoRepository = RepositoryProvider.provideMessagesRoomsInfoRepository(
            context = context.applicationContext,
            delegate = roomsInfoRepositoryDelegate
        )
        val userRoomSettingsRepository = RepositoryProvider.providesUserRoomSettingsRepository()
        // roomsInfoDao is built from the caller's context, not the application context.
        val roomsRepository = RepositoryProvider.providesRoomsRepository(
            directUserRoomsService = requireNotNull(directUserRoomsService),
            roomsInfoDao = roomsInfoRepositoryDelegate.provideRoomsInfoDao(context),
        )
        val authService = ServiceProvider.provideAuthenticationService(
            authServiceDelegate = MessagesBootstrapper.instance().authServiceDelegate,
        )
        // Both session use cases share the same in-memory session
        val sessionUser = InMemorySessionUser()

        // SubscribeToUserRoom is composed from three use cases: one reads settings from
        // userRoomSettingsRepository, and the other two share roomsRepository. Analytics and
        // CrashReporter are passed as objects rather than built. Both CancelNotifications and
        // MessagesPreferencesImpl receive the caller's context.
        return MessagesViewModelFactory(
            getMessages = GetMessages(messagesRepository),
            sendMessage = SendMessage(messagesRepository),
            resetMessagesConnection = ResetMessagesConnection(messagesRepository),
            getSessionUser = GetSessionUser(sessionUser),
            setSessionUser = SetSessionUser(sessionUser),
            updateRoomReadCount = UpdateRoomReadCount(repository = roomsInfoRepository),
            incrementRoomCounters = IncrementRoomCounters(repository = roomsInfoRepository),
            isUserAuthenticated = IsUserAuthenticated(authenticationService = authService),
            signIn = SignIn(authenticationService = authService),
            subscribeToUserRoom = SubscribeToUserRoom(
                GetUserRoomSettings(settingsRepository = userRoomSettingsRepository),
                SubscribeToRoom(roomsRepository = roomsRepository),
                SubscribeToDirectUserRoom(roomsRepository = roomsRepository)
            ),
            messagesViewDataManagerFactory = MessagesViewDataManagerFactory(),
            messageItemsMapper = MessageItemsMapper(),
            messagesAnalytics = MessagesAnalytics(
                analytics = Analytics
            ),
            cancelNotifications = CancelNotifications(
                notificationsHandler = MessagesBootstrapper.instance().pushNotificationHandler,
                notificationsIdGenerator = PushNotificationIdGeneratorImpl(context)
            ),
            blockRoom = BlockRoom(roomsRepository),
            unblockRoom = UnblockRoom(roomsRepository),
            resetRoomsSubscriptions = ResetRoomsSubscriptions(roomsRepository),
            extractAppLifecycleEvent = ExtractAppLifecycleEvent(),
            messagesPreferences = MessagesPreferencesImpl(context),
            crashTracker = CrashReporter,
            owner = viewOwner,
            defaultArgs = defaultArgs
        )
    }
}
