/*
 * Drives a rooms-list screen by subscribing to streamed room results and folding each one into a
 * single RoomsViewState, published through LiveData. Results from GetRooms arrive through a
 * listener: RoomsFetched announces the expected room ids, each Success merges one room into the
 * sorted list, Failed may drop a room and records an error, and RoomsEmpty clears the list.
 * internalViewState is the value that handlers read and copy, and it changes only through
 * setInternalViewState, which keeps it equal to the LiveData. One-off navigation goes out as an
 * Event on viewEffect. An unauthenticated user is signed in first, and rooms are requested again
 * on success.
 */
package cl.lorviria.messages.presentation.rooms

import analytics.Analytics
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cl.lorviria.messages.data.analytics.MessagesEvents
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.domain.entities.id
import cl.lorviria.messages.domain.entities.isDirectAndPendingStatusWithoutMessages
import cl.lorviria.messages.domain.entities.lastMessage
import cl.lorviria.messages.domain.entities.name
import cl.lorviria.messages.domain.exceptions.InvalidDomainModelException
import cl.lorviria.messages.domain.exceptions.InvalidDomainOperationException
import cl.lorviria.messages.domain.exceptions.UnauthorizedOperationException
import cl.lorviria.messages.domain.repositories.RoomsListener
import cl.lorviria.messages.domain.repositories.RoomsResult
import cl.lorviria.messages.domain.services.SignInResult
import cl.lorviria.messages.domain.usecases.GetRooms
import cl.lorviria.messages.domain.usecases.GetSessionUser
import cl.lorviria.messages.domain.usecases.ResetRoomsSubscriptions
import cl.lorviria.messages.domain.usecases.SetSessionUser
import cl.lorviria.messages.domain.usecases.auth.IsUserAuthenticated
import cl.lorviria.messages.domain.usecases.auth.SignIn
import cl.lorviria.messages.presentation.mappers.toUser
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.messaging.MessageNavigator
import messaging.RoomsNavigator
import resources.R
import app.severity.LogLevel
import timber.log.Timber
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.ui.util.getString
import util2.replaceAt
import java.util.Locale

/**
 * setSessionUser, application and savedStateHandle are plain constructor parameters, not
 * properties, so they are usable only during construction.
 */
internal class RoomsViewModel(
    private val getRooms: GetRooms,
    private val getSessionUser: GetSessionUser,
    setSessionUser: SetSessionUser,
    private val isUserAuthenticated: IsUserAuthenticated,
    private val signIn: SignIn,
    private val viewDataManagerFactory: RoomsViewDataManagerFactory,
    private val resetRoomsSubscriptions: ResetRoomsSubscriptions,
    private val crashTracker: CrashReporter,
    private val analyticsTracker: Analytics,
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Current screen state that every handler copies from; assigned only here and in
     * setInternalViewState.
     */
    private var internalViewState = RoomsViewState()
    private val _viewState = MutableLiveData(internalViewState)

    private val _viewEffect = MutableLiveData<Event<RoomsViewEffect>>()
    /**
     * Collects the analytics source from saved state and roomsTotal from RoomsFetched, plus a flag
     * that stops the event from being sent twice.
     */
    private var analyticsState = AnalyticsState()

    init {
        Timber.d("Saved state: ${savedStateHandle.keys()}")
        // If "user.args" is absent, the session user is set to null, and a later RequestRooms then
        // fails with a Fatal error.
        val userArgs: MessageNavigator.UserArgs? = savedStateHandle["user.args"]
        setSessionUser(userArgs?.toUser())
        setupAnalyticsWith(savedStateHandle)
    }

    val viewEffect: LiveData<Event<RoomsViewEffect>>
        get() = _viewEffect

    val viewState: LiveData<RoomsViewState>
        get() = _viewState

    /**
     * Expected number of rooms for the current subscription; it is reset per request, set from
     * RoomsFetched and lowered for skipped rooms, and invoking it may give null, in which case
     * completion is never detected.
     */
    private val requestedRoomsSize = RoomsSize()

    fun dispatch(action: RoomsAction) {
        when (action) {
            RoomsAction.RequestRooms -> requestRooms()
            is RoomsAction.NotifyUnknownError -> handleError(action.error)
            is RoomsAction.SelectRoom -> navigateToMessagesComponent(action.room)
            RoomsAction.PauseRoomsSubscription -> resetSubscriptions()
        }
    }

    private fun buildNavigationToRoomArgs(
        userRoom: UserRoom,
        user: User
    ): MessageNavigator.MessagesArgs {
        // A new manager is created for each selection from the chosen room and the session user.
        val viewDataManager = viewDataManagerFactory.create(userRoom, user)
        return viewDataManager.buildMessagesNavigationArgs()
    }

    /**
     * InvalidDomainOperationException maps to Normal, and every other throwable maps to Silent.
     */
    private fun getLevel(throwable: Throwable): LogLevel =
        if (isUnhandled(throwable)) LogLevel.Normal else LogLevel.Silent

    /**
     * Reports to the crash tracker and stores a generic unknown-error state wrapping the cause;
     * the current rooms are kept and only error and isFirstLoad change.
     */
    private fun handleError(throwable: Throwable, level: LogLevel = LogLevel.Normal) {
        Timber.e("Error: $throwable | level: $level")
        crashTracker.logThrowable(throwable)
        setInternalViewState(
            internalViewState.copy(
                error = IllegalViewStateException(
                    message = getString(R.string.message_error_unknown),
                    cause = throwable,
                    level = level
                ),
                isFirstLoad = false
            )
        )
    }

    private fun isUnhandled(throwable: Throwable): Boolean {
        return throwable is InvalidDomainOperationException
    }

    private fun navigateToMessagesComponent(room: UserRoom) {
        Timber.d("Selected room: $room")
        val user = getSessionUser()
        if (user == null) {
            handleError(IllegalViewStateException(message = "Invalid session user"))
            return
        }
        // If building the arguments throws, the error is only logged: the state is unchanged and
        // no navigation is emitted.
        val args = try {
            buildNavigationToRoomArgs(
                userRoom = room,
                user = user
            )
        } catch (throwable: Throwable) {
            crashTracker.logThrowable(throwable)
            return
        }

        // The unread count is zeroed in state before navigating, so the list already shows zero
        // when the user comes back.
        updateMessagesCounterBeforeNavigate(room)
        _viewEffect.value = Event(RoomsViewEffect.NavigateToMessages(args))
    }

    /**
     * Gives a new list only for an InvalidDomainModelException whose data is a UserRoom with an id
     * in the current list, e.g. rooms [a,b] with data id b gives [a]; null means leave the rooms
     * as they are.
     */
    private fun processRoomDependingOnError(throwable: Throwable): List<UserRoom>? {
        if (throwable is InvalidDomainModelException) {
            val roomSaved = throwable.data as? UserRoom ?: return null
            val room = internalViewState.rooms.firstOrNull { it.id == roomSaved.id } ?: return null
            Timber.d("Removing room (${room.id}) because of error: ${throwable.message}")
            return internalViewState.rooms - room
        }
        return null
    }

    /**
     * Drops local rooms whose ids the remote no longer lists: with state ids [a,b,c] and remote
     * [b,c,d], diff is {a} and the result is [b,c]; d is not added here but arrives later as a
     * Success. Null means nothing to remove.
     */
    private fun processRoomsWithRemoteState(roomIds: List<String>): List<UserRoom>? {
        val stateRooms = internalViewState.rooms
        val stateRoomIds = stateRooms.map { it.id }
        val diffRoomIds = stateRoomIds.toSet() - roomIds.toSet()
        if (diffRoomIds.isEmpty()) return null
        Timber.d("The following rooms will be removed: $diffRoomIds")
        return stateRooms.filter { it.id !in diffRoomIds }
    }

    /**
     * Sends ViewedChatRooms at most once per view model; if source or total is missing, an
     * exception is logged instead and the flag stays false, so a later RoomsFetched can still send
     * it.
     */
    private fun registerAnalytics() {
        val source = analyticsState.source
        val roomsTotal = analyticsState.roomsTotal

        if (source == null || roomsTotal == null) {
            crashTracker.logException(
                IllegalArgumentException("Null analytics source ($source) | roomsTotal ($roomsTotal)")
            )
        } else {
            if (analyticsState.isAlreadyTracked) {
                Timber.d("Analytics room's event is already tracked")
                return
            }

            analyticsState = analyticsState.copy(isAlreadyTracked = true)
            analyticsTracker.trackEvent(
                AnalyticsProvider.ALL,
                MessagesEvents.ViewedChatRooms(
                    roomsTotal = roomsTotal,
                    source = source
                )
            )
        }
    }

    private fun requestRooms() {
        val sessionUserUuid = getSessionUser()?.uuid
        if (sessionUserUuid == null) {
            handleError(
                IllegalViewStateException(message = "Invalid session user"),
                level = LogLevel.Fatal
            )
            return
        }

        setInternalViewState(
            if (internalViewState.isFirstLoad) {
                // Positional arguments follow the order of RoomsViewState's constructor
                // properties, so reordering that class changes what this call sets.
                internalViewState.copy(true, emptyList(), null, false)
            } else {
                // Later loads keep the visible rooms and only clear the error.
                internalViewState.copy(isFirstLoad = false, error = null)
            }
        )

        if (isUserAuthenticated()) {
            Timber.d("User authenticated.")
            // Reset before subscribing so that a count from an earlier request cannot mark this
            // one complete.
            requestedRoomsSize.reset()
            getRooms(userUuid = sessionUserUuid, listener = object : RoomsListener {
                override fun onResult(result: RoomsResult) {
                    // LiveData.value must be set on the main thread, so each result is handled on
                    // Dispatchers.Main.
                    viewModelScope.launch(Dispatchers.Main) {
                        when (result) {
                            is RoomsResult.Success -> {
                                val newRooms = processRooms(newRoom = result.userRoom)
                                // Update request status if expected data is complete
                                val newRoomsSize = newRooms.size
                                // Completion example: RoomsFetched reported 3 ids, and the third
                                // distinct Success brings the list to 3, so the completed state is
                                // applied; a later update of an existing room keeps the size at 3
                                // and applies it again.
                                val requestedSize = requestedRoomsSize()
                                if (requestedSize != null && newRoomsSize == requestedSize) {
                                    setStateWhenRequestCompleted(newRooms)
                                } else {
                                    setInternalViewState(
                                        internalViewState.copy(
                                            rooms = newRooms,
                                            error = null
                                        )
                                    )
                                }
                            }

                            is RoomsResult.Failed -> {
                                Timber.e(result.error, "RoomsResult.Failed")
                                // A removed room is stored with error cleared, and handleError
                                // then sets the error on top, so both the shorter list and the
                                // error end up in state.
                                val processedRooms = processRoomDependingOnError(result.error)
                                if (processedRooms != null) {
                                    setInternalViewState(
                                        internalViewState.copy(
                                            rooms = processedRooms,
                                            error = null
                                        )
                                    )
                                }
                                handleError(result.error, getLevel(throwable = result.error))
                            }

                            is RoomsResult.RoomsFetched -> {
                                // Set before pruning so that Success results arriving afterwards
                                // can compare against this count.
                                requestedRoomsSize.set(result.roomIds.size)
                                processRoomsWithRemoteState(result.roomIds)?.let { newRooms ->
                                    setInternalViewState(
                                        internalViewState.copy(
                                            rooms = newRooms,
                                            error = null
                                        )
                                    )
                                }
                                // roomsTotal is read back from requestedRoomsSize right after it
                                // is set from the fetched ids.
                                analyticsState =
                                    analyticsState.copy(roomsTotal = requestedRoomsSize())
                                registerAnalytics()
                            }

                            RoomsResult.RoomsEmpty -> {
                                setInternalViewState(
                                    internalViewState.copy(
                                        rooms = emptyList(),
                                        isFirstLoad = false,
                                        error = null
                                    )
                                )
                            }
                        }
                    }
                }
            })
        } else {
            Timber.d("User not authenticated. Trying to sign in...")
            tryToSignIn()
        }
    }

    private fun resetSubscriptions() {
        resetRoomsSubscriptions()
    }

    private fun setInternalViewState(internalViewState: RoomsViewState) {
        this.internalViewState = internalViewState
        _viewState.value = internalViewState
    }

    /**
     * With an error already in state, that error is reported again at Normal level and
     * roomsProcessed is not stored; otherwise the list becomes final and the first-load flag is
     * cleared.
     */
    private fun setStateWhenRequestCompleted(roomsProcessed: List<UserRoom>) {
        val currentError = internalViewState.error
        if (currentError != null) {
            handleError(currentError, LogLevel.Normal)
        } else {
            Timber.d("Request is being completed and there are no errors")
            setInternalViewState(
                internalViewState.copy(
                    isFirstLoad = false,
                    rooms = roomsProcessed,
                    error = null
                )
            )
        }
    }

    /**
     * A missing "rooms.args" leaves source null, which registerAnalytics later reports to the
     * crash tracker.
     */
    private fun setupAnalyticsWith(savedStateHandle: SavedStateHandle) {
        val args = savedStateHandle.get<RoomsNavigator.RoomsArgs>("rooms.args")
        val source = args?.source
        analyticsState = analyticsState.copy(source = source)
    }

    /**
     * Signs the user in.
     * If successful, the rooms are requested again.
     *
     * If failed, crash tracker is notified and view state is updated with
     * an unauthorized error.
     */
    private fun tryToSignIn() {
        viewModelScope.launch {
            signIn(
                callback = { signInResult ->
                    when (signInResult) {
                        is SignInResult.Failed -> {
                            crashTracker.logThrowable(signInResult.error)
                            val errorMessage =
                                UnauthorizedOperationException(getString(R.string.message_error_unknown))
                            setInternalViewState(
                                internalViewState.copy(error = errorMessage, isFirstLoad = false)
                            )
                        }

                        SignInResult.Success -> {
                            // requestRooms checks authentication again, so if the user still
                            // counts as unauthenticated after a successful sign-in, another
                            // sign-in is attempted.
                            requestRooms()
                        }
                    }
                }
            )
        }
    }

    /**
     * Skips a direct room that is pending without messages; otherwise it replaces the room with
     * the same id or appends it, then sorts by newest last message. Rooms whose last message or
     * its time is null sort after dated ones, and ties are ordered by the name uppercased in the
     * default locale.
     */
    internal fun processRooms(newRoom: UserRoom): List<UserRoom> {
        if (newRoom.isDirectAndPendingStatusWithoutMessages) {
            Timber.d("Room not processed because is direct and has pending status without messages (requesterId = null)")
            // A skipped room lowers the expected count, e.g. 3 fetched ids with one pending direct
            // room leaves 2, so completion can still be reached.
            requestedRoomsSize.decrement()
            return internalViewState.rooms
        }
        val currentRooms = internalViewState.rooms
        val roomItemIndex = currentRooms.indexOfFirst { newRoom.id == it.id }
        val newRooms = if (roomItemIndex >= 0) {
            Timber.d("Room item updated")
            currentRooms.replaceAt(index = roomItemIndex, replacement = newRoom)
        } else {
            Timber.d("Room item added")
            currentRooms + newRoom
        }.sortedWith(
            compareByDescending<UserRoom> { userRoom ->
                userRoom.lastMessage?.createdAt
            }.thenBy { it.name.uppercase(Locale.getDefault()) }
        )
        Timber.d("Sorted rooms: ${newRooms.joinToString(",") { room -> room.id }}")
        return newRooms
    }

    private fun updateMessagesCounterBeforeNavigate(room: UserRoom) {
        // Looked up by id in the current state, because the list may have been re-sorted since the
        // room was displayed.
        val roomIndex = internalViewState.rooms.indexOfFirst { room.id == it.id }

        if (roomIndex < 0) {
            Timber.e("Invalid roomIndex for item: $room")
            return
        }

        // Only the inner room's unreadMessagesCount is zeroed; the new object replaces the old one
        // at the same index, and any error is cleared.
        val resetRoom = room.copyObject(
            room = room.room.copy(unreadMessagesCount = 0L)
        )
        val newRooms = internalViewState.rooms.replaceAt(roomIndex, resetRoom)
        setInternalViewState(internalViewState.copy(rooms = newRooms, error = null))
    }

    /**
     * Replaces the whole state directly, skipping every handler's checks.
     */
    internal fun setViewStateForTesting(stateForTesting: RoomsViewState) {
        setInternalViewState(stateForTesting)
    }
}
