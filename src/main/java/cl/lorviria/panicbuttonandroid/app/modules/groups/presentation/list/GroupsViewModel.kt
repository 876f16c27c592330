/*
 * Turns list actions into groups view state, unread counters and one-off navigation effects.
 * dispatch routes each action: resume and section selection start fetchGroups, which collects the
 * groups flow into groupsViewState and, once that flow ends, loads the unread counters for group
 * rooms. Selecting a group builds a message target from the session user and their role in that
 * group. fetchJob is the shared state that keeps a second fetch from starting while one runs, and
 * trackViewedGroups reads whatever list state is current.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.Event
import app.messaging.MessageNavigator
import cl.lorviria.messages.domain.entities.RoomType
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.SubscribeToFetchGroups
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.adapter.GroupListItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.actions.GetCurrentUserId
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics.GroupsEvents
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics.ViewedGroupsSource
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers.toSettingsArgs
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers.toUserArgs
import cl.lorviria.shared.data.models.groups.Group
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

/**
 * The user's groups (stored ones first, then the refreshed list), the unread messages of their rooms
 * and the navigation the list asks for.
 */
class GroupsViewModel internal constructor(
    private val subscribeToFetchGroups: SubscribeToFetchGroups,
    private val getUserRole: GetUserRole,
    private val getCurrentUserId: GetCurrentUserId,
    private val getSessionUser: GetSessionUser,
    private val getMessagesCounters: GetMessagesCounters,
    private val analytics: Analytics,
    private val viewedGroupsSource: ViewedGroupsSource,
) : ViewModel() {

    /**
     * Mutable state stays private; the read-only LiveData views below are what the screen
     * observes.
     */
    private val _groupsViewState = MutableLiveData<GroupListViewState>()
    /**
     * Each effect is posted as a new Event, one per navigation request.
     */
    private val _groupsViewEffect = MutableLiveData<Event<GroupListViewEffect>>()
    private val _messagesCountersViewState = MutableLiveData<MessagesCountersViewState>()

    val groupsViewState: LiveData<GroupListViewState> get() = _groupsViewState
    val groupsViewEffect: LiveData<Event<GroupListViewEffect>> get() = _groupsViewEffect
    val messagesCountersViewState: LiveData<MessagesCountersViewState> get() = _messagesCountersViewState

    /**
     * The running fetch, if any; a new fetch is refused while it is active.
     */
    private var fetchJob: Job? = null

    fun dispatch(action: GroupListAction) {
        when (action) {
            // Both actions fetch, but a fetch already running absorbs the second request.
            GroupListAction.NotifyViewResumed, GroupListAction.SectionSelected -> fetchGroups()
            // Counts the groups in the state at the moment of the call.
            GroupListAction.NotifyGroupsDisplayed -> trackViewedGroups()
            is GroupListAction.NotifyGroupSelected -> navigateToMessages(action.selectedGroup)
            is GroupListAction.RequestNavigateToCreateGroup ->
                _groupsViewEffect.value = Event(GroupListViewEffect.NavigateToCreateGroup(action.navigationView))
            is GroupListAction.RequestNavigateToJoinGroup ->
                _groupsViewEffect.value = Event(GroupListViewEffect.NavigateToJoinGroup(action.navigationView))
        }
    }

    private fun fetchGroups() {
        // With no job yet the check reads null, not true, so the first fetch runs; a finished job
        // also lets a new one start.
        if (fetchJob?.isActive == true) return
        // Loading is shown only before anything has been shown; a refresh keeps the current list
        // on screen.
        if (_groupsViewState.value == null) _groupsViewState.value = GroupListViewState.Loading
        fetchJob = viewModelScope.launch {
            // Every result the flow emits replaces the state, so a later emission overwrites an
            // earlier one.
            subscribeToFetchGroups(getCurrentUserId()).collect { result ->
                _groupsViewState.value = when (result) {
                    is Result.Success -> result.value.toViewState()
                    // Nothing stored and nothing fetched: the empty state offers create and join.
                    is Result.Failure -> GroupListViewState.Empty.also { Timber.e(result.throwable) }
                }
            }
            // Runs only after collect returns, that is when the groups flow completes normally.
            fetchMessagesCounters()
        }
    }

    /**
     * An empty list maps to Empty; otherwise the header row comes first, then one row per group
     * with an unread count of zero.
     */
    private fun List<Group>.toViewState(): GroupListViewState =
        if (isEmpty()) {
            GroupListViewState.Empty
        } else {
            // For example, two groups give three rows: Header, GroupItem, GroupItem.
            GroupListViewState.WithGroups(this, listOf(GroupListItem.Header) + map { GroupListItem.GroupItem(it) })
        }

    private suspend fun fetchMessagesCounters() {
        // With no session user, or no uuid, counters are not loaded and the previous counters
        // stay.
        val userUuid = getSessionUser()?.uuid ?: return
        // Only group rooms are kept, each keyed by room id with total minus read clamped at zero:
        // 10 total and 12 read gives 0, not -2. A repeated room id keeps its last entry.
        when (val result = getMessagesCounters(userUuid)) {
            is Result.Success -> _messagesCountersViewState.value = MessagesCountersViewState.CountersLoaded(
                result.value.itemsByUserId
                    .filter { it.roomType == RoomType.GROUP }
                    .associate { it.roomId to (it.totalMessagesCount - it.readMessagesCount).coerceAtLeast(0) }
            )
            is Result.Failure -> Timber.e(result.throwable)
        }
    }

    private fun trackViewedGroups() {
        // Zero unless a list of groups is currently shown.
        val totalGroups = (_groupsViewState.value as? GroupListViewState.WithGroups)?.groups?.size ?: 0
        analytics.trackEvent(event = GroupsEvents.ViewedGroups(viewedGroupsSource, totalGroups))
    }

    private fun navigateToMessages(group: Group) {
        // A missing session user yields no user args, which ends in the error effect instead of
        // navigation.
        val userArgs = getSessionUser().toUserArgs()
        if (userArgs == null) {
            _groupsViewEffect.value = Event(GroupListViewEffect.UnknownErrorNavigating)
            return
        }
        // The role is looked up for this group and user and carried into the settings arguments.
        val role = getUserRole(group.id, userArgs.id)
        val target = MessageNavigator.MessageTarget.Group(
            source = MessageNavigator.MessageSource.GROUPS,
            groupArgs = group.toSettingsArgs(role),
            userArgs = userArgs
        )
        // The effect carries both the group and the target built for it.
        _groupsViewEffect.value = Event(GroupListViewEffect.NavigateToMessages(group, target))
    }
}
