/*
 * Drives a chat room screen. It takes UI actions through dispatch, signs the user in when needed,
 * subscribes to the room and loads its messages. It also sends text messages and accepts or
 * rejects a message request, publishing each outcome through separate LiveData streams and
 * one-shot view effects. Per-screen data lives in a MessagesViewDataManager built from the
 * SavedStateHandle at construction (or swapped in through setViewDataManager), and nearly every
 * step reads the room id, session user or current UserRoom from it. Control runs from view created
 * to the sign-in check to the room subscription, then on the first room emission to notification
 * clearing, read-count update, analytics and message loading, while resume/pause, app Start/Stop
 * and onCleared manage connection status and subscriptions.
 */
package cl.lorviria.messages.presentation

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferences
import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.MessagesMeta
import cl.lorviria.messages.domain.entities.NewTextMessageRequest
import cl.lorviria.messages.domain.entities.UpdateBlockStatusRoomParams
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountStrategy
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.UserConnectionStatus
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.domain.entities.id
import cl.lorviria.messages.domain.repositories.MessagesListener
import cl.lorviria.messages.domain.repositories.MessagesResult
import cl.lorviria.messages.domain.services.SignInResult
import cl.lorviria.messages.domain.usecases.BlockRoom
import cl.lorviria.messages.domain.usecases.GetMessages
import cl.lorviria.messages.domain.usecases.GetSessionUser
import cl.lorviria.messages.domain.usecases.IncrementRoomCounterResult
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
import cl.lorviria.messages.presentation.components.MessagesBootstrapper
import cl.lorviria.messages.presentation.mappers.MessageItemsMapper
import cl.lorviria.messages.presentation.models.RoomAvatar
import cl.lorviria.shared.infrastructure.providers.lifecycle.LifecycleEvent
import cl.lorviria.shared.infrastructure.providers.notifications.actions.CancelNotifications
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lifecycle.ExtractAppLifecycleEvent
import result.Result
import timber.log.Timber

/**
 * All collaborators are constructor-injected; savedStateHandle is consumed once during init, and
 * most caught failures are sent to crashTracker so the screen degrades to a Failed or fatal-error
 * state instead of throwing.
 */
class MessagesViewModel(
    private val subscribeToUserRoom: SubscribeToUserRoom,
    private val getMessages: GetMessages,
    private val sendMessage: SendMessage,
    private val blockRoom: BlockRoom,
    private val unblockRoom: UnblockRoom,
    private val resetRoomsSubscriptions: ResetRoomsSubscriptions,
    private val resetMessagesConnection: ResetMessagesConnection,
    private val updateRoomReadCount: UpdateRoomReadCount,
    private val incrementRoomCounters: IncrementRoomCounters,
    private val getSessionUser: GetSessionUser,
    private val setSessionUser: SetSessionUser,
    private val isUserAuthenticated: IsUserAuthenticated,
    private val signIn: SignIn,
    private val messagesViewDataFactory: MessagesViewDataManagerFactory,
    private val messageItemsMapper: MessageItemsMapper,
    private val messagesAnalytics: MessagesAnalytics,
    private val cancelNotifications: CancelNotifications,
    private val extractAppLifecycleEvent: ExtractAppLifecycleEvent,
    private val messagesPreferences: MessagesPreferences,
    private val crashTracker: CrashReporter,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Assigned in init from saved state or replaced through setViewDataManager; if creation throws
     * it stays unset, which onViewCreated and setUserConnectionStatus check through
     * isViewDataManagerInitialized before reading it.
     */
    private lateinit var viewDataManager: MessagesViewDataManager

    /**
     * Set from the getMessages listener via mapMessagesResultToState: Empty, RoomMessagesLoaded,
     * LoadingError or LastMessageReached.
     */
    private val _roomMessagesViewState = MutableLiveData<RoomMessagesViewState>()
    val roomMessagesViewState: LiveData<RoomMessagesViewState>
        get() = _roomMessagesViewState

    /**
     * Authenticated once a session exists or sign-in succeeds; NotAuthenticated only when SignIn
     * reports Failed.
     */
    private val _userAuthenticatedState = MutableLiveData<UserAuthenticationState>()
    val userAuthenticatedState: LiveData<UserAuthenticationState>
        get() = _userAuthenticatedState

    /**
     * Composer state: Preloaded with a non-blank default message, then Sent or ErrorSending after
     * each send attempt.
     */
    private val _sendMessageViewState = MutableLiveData<SendMessageViewState>()
    val sendMessageViewState: LiveData<SendMessageViewState>
        get() = _sendMessageViewState

    /**
     * Exposed as messagesSubscriptionState; Restarted on an app Start event, Stopped on an app
     * Stop event after the connection reset.
     */
    private val _roomSubscriptionState = MutableLiveData<MessagesSubscriptionState>()
    val messagesSubscriptionState: LiveData<MessagesSubscriptionState>
        get() = _roomSubscriptionState

    /**
     * Either a success state built by the view data manager or Failed for any subscription,
     * permission or state-building error.
     */
    private val _getUserRoomState = MutableLiveData<GetUserRoomState>()
    val getUserRoomState: LiveData<GetUserRoomState>
        get() = _getUserRoomState

    /**
     * Loading view, fatal error and settings navigation effects are each wrapped in a fresh Event
     * per emission.
     */
    private val _viewEffect = MutableLiveData<Event<MessagesViewEffect>>()
    val viewEffect: LiveData<Event<MessagesViewEffect>>
        get() = _viewEffect

    /**
     * Reports MessagesBootstrapper's initialization status; it reads no state of this ViewModel.
     */
    internal fun isModuleInitialized(): Boolean =
        MessagesBootstrapper.isInitialized()

    /**
     * Runs before any action can be dispatched, so the manager normally exists by the time
     * NotifyViewCreated arrives; a failure here is only logged.
     */
    init {
        processSavedState()
    }

    /**
     * Replaces the manager built from saved state; every later read of room id, user room and
     * params goes through the new instance.
     */
    internal fun setViewDataManager(newViewDataManager: MessagesViewDataManager) {
        viewDataManager = newViewDataManager
    }

    /**
     * Reached directly when a session already exists or from the SignIn callback; the user is
     * marked authenticated before the room subscription starts.
     */
    private fun onUserSessionAuthenticated() {
        _userAuthenticatedState.value = UserAuthenticationState.Authenticated
        requestUserRoom()
    }

    /**
     * Single entry point from the view; each action is routed to one private handler.
     */
    fun dispatch(action: MessagesAction) {
        when (action) {
            MessagesAction.NotifyViewCreated -> onViewCreated()
            MessagesAction.NotifyViewResumed -> setUserConnectionStatusOnline()
            MessagesAction.NotifyViewPaused -> setUserConnectionStatusOffline()
            is MessagesAction.NotifyLifecycleChange -> processAppLifecycleChange(action.extras)
            MessagesAction.RequestMessages -> requestMessages()
            is MessagesAction.SendMessage -> sendMessage(action.text)
            MessagesAction.LaunchRoomSettings -> launchSettingsScreen()
            MessagesAction.AcceptRequest -> acceptRequest()
            MessagesAction.RejectRequest -> rejectRequest()
        }
    }

    /**
     * Without a manager there is no room id or params to load, so the screen gets a fatal error
     * effect instead of continuing; otherwise it shows loading and starts the sign-in then room
     * pipeline.
     */
    private fun onViewCreated() {
        if (!isViewDataManagerInitialized()) {
            crashTracker.logThrowable(IllegalArgumentException(ERROR_ARGUMENTS_NOT_INITIALIZED))
            _viewEffect.value = Event(MessagesViewEffect.ShowFatalError(ERROR_FATAL_MESSAGES))
            return
        }
        _viewEffect.value = Event(MessagesViewEffect.ShowLoadingView)
        signInIfNeeded()
    }

    /**
     * Resume marks the user online for the current room in MessagesPreferences; pause, on the next
     * handler, marks them offline.
     */
    private fun setUserConnectionStatusOnline() = setUserConnectionStatus(UserConnectionStatus.ONLINE)

    private fun setUserConnectionStatusOffline() = setUserConnectionStatus(UserConnectionStatus.OFFLINE)

    /**
     * An extraction failure is only logged, so the subscription state keeps its previous value.
     */
    private fun processAppLifecycleChange(lifecycleExtras: Bundle?) {
        when (val result = extractAppLifecycleEvent.extract(lifecycleExtras)) {
            is Result.Success -> processMessagesSubscriptionState(result.value)
            is Result.Failure -> Timber.e(result.throwable)
        }
    }

    /**
     * Missing params are fatal: logged and shown as a fatal error. With params, the default draft
     * is preloaded in its own coroutine and the subscription started; a synchronous throw from
     * subscribeToUserRoom becomes Failed, while later emissions arrive through
     * onUserRoomRequested.
     */
    private fun requestUserRoom() =
        viewDataManager.buildGetRoomParams()?.run {
            loadDefaultMessageIfExists()
            runCatching { subscribeToUserRoom(params = this) { onUserRoomRequested(it) } }
                .onFailure { throwable ->
                    crashTracker.logThrowable(throwable)
                    _getUserRoomState.value = GetUserRoomState.Failed
                }
        } ?: run {
            crashTracker.logThrowable(IllegalStateException("Null params required to get user room"))
            _viewEffect.value = Event(MessagesViewEffect.ShowFatalError(ERROR_FATAL_MESSAGES))
        }

    /**
     * Switches to Dispatchers.Main before handling, because the handlers assign LiveData values
     * directly, which Android allows only on the main thread.
     */
    private fun onUserRoomRequested(result: Result<UserRoom>) = viewModelScope.launch(Dispatchers.Main) {
        when (result) {
            is Result.Success -> processUserRoomResult(result.value)
            is Result.Failure -> onFailureRequestingUserRoom(result.throwable)
        }
    }

    /**
     * isFirstChange must be read before userRoom is assigned below, or the first emission would
     * look like a repeat. Example: first emission with no stored room gives changed true, so state
     * is updated, then notifications are cleared, the read count updated, the view tracked and
     * messages requested; a later emission with a new name only updates state, and one with the
     * same name and settings does nothing.
     */
    private fun processUserRoomResult(currentUserRoom: UserRoom) {
        val isFirstChange = null == viewDataManager.userRoom
        if (hasUserRoomChanged(currentUserRoom)) {
            viewDataManager.userRoom = currentUserRoom
            updateStateOnUserRoomChanged(currentUserRoom)
            Timber.d("Subscription has triggered a change and IS required to update UI state")
        } else {
            Timber.d("Subscription has triggered a change but it's NOT required to update UI state")
        }

        if (isFirstChange) {
            clearNotifications(currentUserRoom.id)
            updateReadMessagesCount()
            trackViewedChatEvent()
            requestMessages()
        }
    }

    /**
     * Subscription errors are logged and surface as Failed; the stored userRoom is left as it was.
     */
    private fun onFailureRequestingUserRoom(throwable: Throwable) {
        crashTracker.logThrowable(throwable)
        _getUserRoomState.value = GetUserRoomState.Failed
    }

    /**
     * A failed permission check and an IllegalArgumentException from the state builder both end as
     * Failed; other exceptions from the builder are not caught here.
     */
    private fun updateStateOnUserRoomChanged(currentUserRoom: UserRoom) {
        when (val result = userCanSendMessages(currentUserRoom)) {
            is Result.Success -> {
                val userCanSendMessages = result.value
                try {
                    val state = viewDataManager.buildUserRoomSuccessState(userCanSendMessages)
                    _getUserRoomState.value = state
                } catch (ex: IllegalArgumentException) {
                    crashTracker.logThrowable(ex)
                    _getUserRoomState.value = GetUserRoomState.Failed
                }
            }
            is Result.Failure -> {
                _getUserRoomState.value = GetUserRoomState.Failed
            }
        }
    }

    /**
     * Shared by accept and reject: a failure is only logged and leaves UI state unchanged, while
     * success rebuilds the room state.
     */
    private fun processMessageRequestResult(result: Result<Unit>) {
        when (result) {
            is Result.Failure -> crashTracker.logThrowable(result.throwable)
            is Result.Success -> getUserRoomChatTextStateOnMessageRequestResolved()
        }
    }

    /**
     * Works on the direct-room view of the manager; if asDirect or the builder yields null,
     * getUserRoomState keeps its current value.
     */
    private fun getUserRoomChatTextStateOnMessageRequestResolved() {
        // A failed permission check still lets the user type
        val userCanSendMessages = when (val result = userCanSendMessages(getCurrentUserRoom())) {
            is Result.Success -> result.value
            is Result.Failure -> true
        }
        viewDataManager.asDirect()
            ?.buildSuccessViewStateOnRequestedRoom(userCanSendMessages)
            ?.also { _getUserRoomState.value = it }
    }

    /**
     * The getter runs on every access, returning a reference bound to whichever manager is current
     * at that moment.
     */
    internal val getUserName: (User) -> String
        get() = viewDataManager::getUserName

    private fun getCurrentUserRoom(): UserRoom? = viewDataManager.userRoom

    /**
     * Null when no session user is available; message mapping and sending both stop on null.
     */
    internal fun getCurrentSessionUser(): User? = getSessionUser()

    /**
     * Does nothing without a room id; called on the first room emission and on RequestMessages,
     * with each result, including LastMessageReached, mapped to view state in the listener.
     */
    private fun requestMessages() =
        getCurrentRoomId()?.run {
            getMessages(
                roomId = this,
                listener = object : MessagesListener {
                    override fun onCompleted(result: MessagesResult) {
                        val uiState = mapMessagesResultToState(result)
                        _roomMessagesViewState.value = uiState
                    }
                }
            )
        }

    /**
     * Null or blank defaults are skipped, so Preloaded always carries visible text.
     */
    private fun loadDefaultMessageIfExists(): Job = viewModelScope.launch {
        viewDataManager.defaultMessage
            ?.takeIf(String::isNotBlank)
            ?.run {
                updateSendMessageViewState(SendMessageViewState.Preloaded(this))
            }
    }

    /**
     * A null or empty list becomes Empty without touching counters; a non-empty list needs the
     * session user, otherwise it becomes LoadingError with a NullPointerException. Room counters
     * are incremented only for a non-empty load with a session user, using that result's meta.
     */
    private fun mapMessagesResultToState(result: MessagesResult) = when (result) {
        is MessagesResult.Failed -> {
            Timber.e(result.error.toString())
            RoomMessagesViewState.LoadingError(result.error)
        }
        is MessagesResult.Success -> {
            if (result.messages.isNullOrEmpty()) {
                RoomMessagesViewState.Empty
            } else {
                getCurrentSessionUser()?.let { sessionUser ->
                    buildRoomDataWith(sessionUser, result).run {
                        incrementRoomCounters(result.meta)
                        RoomMessagesViewState.RoomMessagesLoaded(this)
                    }
                } ?: RoomMessagesViewState.LoadingError(NullPointerException("sessionUser"))
            }
        }
        is MessagesResult.LastMessageReached -> RoomMessagesViewState.LastMessageReached
    }

    /**
     * No stored room counts as changed (the first emission); otherwise it is changed only when
     * equalsWith is false, e.g. same name and settings with other fields differing gives false.
     */
    private fun hasUserRoomChanged(currentUserRoom: UserRoom): Boolean =
        viewDataManager.userRoom?.equalsWith(currentUserRoom)?.not() ?: true

    /**
     * Compares only the room name and settings; any other field may differ and still count as
     * equal.
     */
    private fun UserRoom.equalsWith(other: UserRoom) =
        room.name == other.room.name && room.settings == other.room.settings

    /**
     * Messages pass through the mapper to gain date items before being paired with the session
     * user.
     */
    private fun buildRoomDataWith(sessionUser: User, result: MessagesResult.Success): RoomData =
        RoomData(sessionUser, messages = mapWithDates(result.messages))

    private fun mapWithDates(messages: List<Message>): List<Message> =
        messageItemsMapper.mapWithDateItems(messages)

    internal fun getCurrentRoomAvatar(): RoomAvatar = viewDataManager.roomAvatar

    /**
     * A null room and any exception from userCanSendMessages are logged and returned as Failure,
     * leaving the fallback to callers: updateStateOnUserRoomChanged shows Failed, while the
     * message-request path defaults to true.
     */
    private fun userCanSendMessages(userRoom: UserRoom?): Result<Boolean> = when {
        null == userRoom -> {
            val ex = NullPointerException("Null UserRoom")
            crashTracker.logThrowable(ex)
            Result.Failure(ex)
        }
        else -> runCatching {
            Result.Success(userRoom.userCanSendMessages())
        }.getOrElse { ex ->
            crashTracker.logThrowable(ex)
            Result.Failure(ex)
        }
    }

    /**
     * Does nothing if the room id or sender uuid is missing. On success analytics receives the new
     * message id and the composer shows Sent; on failure no id is passed and the composer shows
     * ErrorSending with the error.
     */
    private fun sendMessage(newText: String) =
        getCurrentRoomId()?.let { roomId ->
            getCurrentSessionUser()?.uuid?.let { senderId ->
                NewTextMessageRequest(roomId, senderId, newText).let { request ->
                    sendMessage.invoke(request) { result ->
                        when (result) {
                            is FirestoreSendMessageResult.Success -> {
                                trackSendMessageEvent(senderId, roomId, result.messageId, true)
                                updateSendMessageViewState(SendMessageViewState.Sent)
                            }
                            is FirestoreSendMessageResult.Failed -> {
                                trackSendMessageEvent(senderId, roomId, success = false)
                                updateSendMessageViewState(SendMessageViewState.ErrorSending(result.error))
                            }
                        }
                    }
                }
            }
        }

    /**
     * messageId defaults to null, which is what failed sends report.
     */
    private fun trackSendMessageEvent(userUuid: String, roomId: String, messageId: String? = null, success: Boolean) =
        messagesAnalytics.trackSendMessage(userUuid, roomId, success, messageId)

    /**
     * Tracked only when a room id exists; the strategy passed to analytics comes from the manager.
     */
    private fun trackViewedChatEvent() =
        getCurrentRoomId()?.run {
            val analyticsStrategy = viewDataManager.analyticsStrategy
            messagesAnalytics.trackViewedChat(analyticsStrategy)
        }

    private fun updateSendMessageViewState(
        viewState: SendMessageViewState
    ) {
        _sendMessageViewState.value = viewState
    }

    /**
     * An existing session skips sign-in and goes straight to the room request.
     */
    private fun signInIfNeeded() {
        if (!isUserAuthenticated.invoke()) {
            Timber.d("User not authenticated. Trying to sign in...")
            tryToSignIn()
        } else {
            Timber.d("User authenticated.")
            onUserSessionAuthenticated()
        }
    }

    /**
     * Failure only sets NotAuthenticated; no room request follows, so no room data is loaded.
     */
    private fun tryToSignIn() {
        viewModelScope.launch {
            signIn.invoke { result ->
                when (result) {
                    SignInResult.Success -> onUserSessionAuthenticated()
                    is SignInResult.Failed -> _userAuthenticatedState.value = UserAuthenticationState.NotAuthenticated
                }
            }
        }
    }

    /**
     * Runs from init: builds the manager from the saved arguments, then stores its session user.
     * Any exception is logged and swallowed; if creation itself threw, viewDataManager stays
     * uninitialized and onViewCreated later reports a fatal error.
     */
    private fun processSavedState() =
        runCatching {
            viewDataManager = messagesViewDataFactory.create(savedStateHandle)
            Timber.d("MessagesViewDataManager instance created | ${viewDataManager.tag}")
            setSessionUser.invoke(viewDataManager.sessionUser)
        }.onFailure { throwable ->
            crashTracker.logThrowable(throwable)
        }

    /**
     * Stop resets the messages connection before publishing Stopped; Start only publishes
     * Restarted and reconnects nothing itself.
     */
    private fun processMessagesSubscriptionState(lifecycleEvent: LifecycleEvent) {
        when (lifecycleEvent) {
            LifecycleEvent.Start -> {
                Timber.d("Start event")
                _roomSubscriptionState.value = MessagesSubscriptionState.Restarted
            }
            LifecycleEvent.Stop -> {
                Timber.d("Stop event")
                resetMessagesConnection()
                _roomSubscriptionState.value = MessagesSubscriptionState.Stopped
            }
            LifecycleEvent.Unknown -> Timber.e("Unknown lifecycle state")
        }
    }

    /**
     * Checks initialization first because resume and pause can arrive after creation failed; with
     * no manager or no room id nothing is stored.
     */
    private fun setUserConnectionStatus(status: UserConnectionStatus) =
        (if (isViewDataManagerInitialized()) getCurrentRoomId() else null)?.run {
            Timber.d("Toggle connection status: [$this - $status]")
            messagesPreferences.toggleUserConnectionStatus(this, status)
        }

    /**
     * Room id used for messages, sending, analytics, connection status and block params.
     */
    private fun getCurrentRoomId(): String? = viewDataManager.roomId

    /**
     * An empty id skips cancellation; otherwise notifications tagged with the room id are
     * cancelled.
     */
    private fun clearNotifications(contentId: String) {
        if (contentId.isEmpty()) return
        cancelNotifications.byTag(contentId)
    }

    /**
     * No room yet means no navigation. Group rooms pass the navigation args and the user's role
     * (null when settings are absent); direct rooms pass the room id and the other user.
     */
    private fun launchSettingsScreen() {
        when {
            getCurrentUserRoom() == null -> return
            getCurrentUserRoom() is GroupUserRoom -> {
                val userRoomSettings = (getCurrentUserRoom() as GroupUserRoom).userRoomSettings
                MessagesViewEffect
                    .NavigateToSettings.Group(viewDataManager.navigationArgs, userRoomSettings?.userRole)
                    .also { _viewEffect.value = Event(it) }
            }
            getCurrentUserRoom() is DirectUserRoom -> {
                val userRoom = getCurrentUserRoom() as DirectUserRoom
                MessagesViewEffect
                    .NavigateToSettings.Direct(userRoom.room.id, userRoom.otherUser)
                    .also { _viewEffect.value = Event(it) }
            }
        }
    }

    /**
     * Passes the SkipIfEqualsOrMajor strategy; null params skip the update, and the result is only
     * logged.
     */
    private fun updateReadMessagesCount() =
        viewDataManager
            .buildUpdateReadRoomCountParams(UpdateReadRoomCountStrategy.SkipIfEqualsOrMajor)
            ?.run {
                viewModelScope.launch {
                    val result = updateRoomReadCount(params = this@run)
                    Timber.i("updateReadMessagesCount: $result")
                }
            }

    /**
     * Launches once per non-empty load; every outcome, including failure, is only logged and never
     * reaches the UI.
     */
    private fun incrementRoomCounters(meta: MessagesMeta?) =
        getCurrentRoomId()?.let { roomId ->
            viewModelScope.launch {
                when (val result = incrementRoomCounters.invoke(roomId, meta)) {
                    is Result.Success -> when (result.value) {
                        IncrementRoomCounterResult.Completed -> Timber.d("Room read count incremented successfully")
                        IncrementRoomCounterResult.Incompleted -> Timber.w("Couldn't be possible to increment room read count")
                        IncrementRoomCounterResult.NotNecessary -> Timber.d("Messages were created through request and they already counted")
                    }
                    is Result.Failure -> Timber.e("Error incrementing room read count: ${result.throwable}")
                }
            }
        }

    /**
     * Accepting unblocks the room and rejecting, below, blocks it; both feed
     * processMessageRequestResult.
     */
    private fun acceptRequest() {
        viewModelScope.launch {
            processMessageRequestResult(unblockRoom(buildUpdateBlockStatusParams()))
        }
    }

    private fun rejectRequest() {
        viewModelScope.launch {
            processMessageRequestResult(blockRoom(buildUpdateBlockStatusParams()))
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when the session user uuid or room id is
     * missing, and it does so inside the coroutine launched by accept or reject.
     */
    private fun buildUpdateBlockStatusParams() =
        UpdateBlockStatusRoomParams(
            userUuid = requireNotNull(getCurrentSessionUser()?.uuid),
            roomId = requireNotNull(getCurrentRoomId())
        )

    /**
     * Used by onViewCreated and setUserConnectionStatus to detect a failed manager creation.
     */
    private fun isViewDataManagerInitialized() =
        ::viewDataManager.isInitialized

    override fun onCleared() {
        // The room listeners opened for this screen are removed once it is gone.
        resetRoomsSubscriptions()
        super.onCleared()
    }

    /**
     * ERROR_FATAL_MESSAGES is the text of both ShowFatalError effects;
     * ERROR_ARGUMENTS_NOT_INITIALIZED is only sent to the crash reporter.
     */
    companion object {
        private const val ERROR_ARGUMENTS_NOT_INITIALIZED = "Invalid parameters required to load MessagesActivity"
        private const val ERROR_FATAL_MESSAGES = "VW001"
    }
}
