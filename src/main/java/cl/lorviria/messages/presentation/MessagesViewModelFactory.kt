/*
 * Builds MessagesViewModel instances for AndroidX's saved-state view model machinery. Every use
 * case, mapper, analytics, preference and crash-reporting dependency arrives through the
 * constructor and is handed unchanged to each view model this factory creates. The only
 * per-instance input is the SavedStateHandle that AbstractSavedStateViewModelFactory supplies. The
 * owner and defaultArgs go only to the superclass. It uses the owner's saved-state registry to
 * restore a handle across process death, and seeds a new handle from defaultArgs when nothing was
 * saved.
 */
package cl.lorviria.messages.presentation

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import app.crash.CrashReporter

import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferences
import cl.lorviria.messages.domain.usecases.BlockRoom
import cl.lorviria.messages.domain.usecases.GetMessages
import cl.lorviria.messages.domain.usecases.GetSessionUser
import cl.lorviria.messages.domain.usecases.IncrementRoomCounters
import cl.lorviria.messages.domain.usecases.ResetMessagesConnection
import cl.lorviria.messages.domain.usecases.ResetRoomsSubscriptions
import cl.lorviria.messages.domain.usecases.SendMessage
import cl.lorviria.messages.domain.usecases.SetSessionUser
import cl.lorviria.messages.domain.usecases.SubscribeToUserRoom
import cl.lorviria.messages.domain.usecases.UnblockRoom
import cl.lorviria.messages.domain.usecases.UpdateRoomReadCount
import cl.lorviria.messages.domain.usecases.auth.IsUserAuthenticated
import cl.lorviria.messages.domain.usecases.auth.SignIn
import cl.lorviria.messages.presentation.mappers.MessageItemsMapper
import cl.lorviria.shared.infrastructure.providers.notifications.actions.CancelNotifications

import lifecycle.ExtractAppLifecycleEvent

/**
 * Custom factory of [MessagesViewModel].
 */
class MessagesViewModelFactory(
    private val getMessages: GetMessages,
    private val sendMessage: SendMessage,
    private val resetMessagesConnection: ResetMessagesConnection,
    private val getSessionUser: GetSessionUser,
    private val setSessionUser: SetSessionUser,
    private val updateRoomReadCount: UpdateRoomReadCount,
    private val incrementRoomCounters: IncrementRoomCounters,
    private val isUserAuthenticated: IsUserAuthenticated,
    private val signIn: SignIn,
    private val subscribeToUserRoom: SubscribeToUserRoom,
    private val messagesViewDataManagerFactory: MessagesViewDataManagerFactory,
    private val messageItemsMapper: MessageItemsMapper,
    private val messagesAnalytics: MessagesAnalytics,
    private val cancelNotifications: CancelNotifications,
    private val blockRoom: BlockRoom,
    private val unblockRoom: UnblockRoom,
    private val resetRoomsSubscriptions: ResetRoomsSubscriptions,
    private val extractAppLifecycleEvent: ExtractAppLifecycleEvent,
    private val messagesPreferences: MessagesPreferences,
    private val crashTracker: CrashReporter,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The key and modelClass are never consulted: the result is always a MessagesViewModel cast to
     * T, so this factory is meant to be asked only for that class. The handle comes from the
     * superclass, so each view model gets its own saved state while sharing the injected
     * dependencies. The MessagesViewDataManagerFactory is passed as messagesViewDataFactory, and
     * it is what reads a handle's "messages.args" entry to pick direct or group behaviour.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = MessagesViewModel(
        subscribeToUserRoom = subscribeToUserRoom,
        getMessages = getMessages,
        sendMessage = sendMessage,
        blockRoom = blockRoom,
        unblockRoom = unblockRoom,
        resetRoomsSubscriptions = resetRoomsSubscriptions,
        resetMessagesConnection = resetMessagesConnection,
        updateRoomReadCount = updateRoomReadCount,
        incrementRoomCounters = incrementRoomCounters,
        getSessionUser = getSessionUser,
        setSessionUser = setSessionUser,
        isUserAuthenticated = isUserAuthenticated,
        signIn = signIn,
        messagesViewDataFactory = messagesViewDataManagerFactory,
        messageItemsMapper = messageItemsMapper,
        messagesAnalytics = messagesAnalytics,
        cancelNotifications = cancelNotifications,
        extractAppLifecycleEvent = extractAppLifecycleEvent,
        savedStateHandle = handle,
        messagesPreferences = messagesPreferences,
        crashTracker = crashTracker
    ) as T

    /**
     * It has no members here. Declaring it lets code define extensions on
     * MessagesViewModelFactory.Companion.
     */
    companion object
}
