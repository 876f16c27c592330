package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.crash.CrashReporter
import app.notifications2.NotificationsListener
import app.notifications2.NotificationsRepository
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.data.preferences.ShowcasePreferences
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.InboxNotificationsEvents
import cl.lorviria.panicbuttonandroid.app.presentation.notifications.NotificationExtensions.filterDistinct
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.entities.Notification
import cl.lorviria.shared.data.database.entities.User
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class NotificationsViewModel(
    private val authStore: AuthenticationStoreAdapter,
    private val getSessionUser: GetSessionUser,
    private val notificationsRepository: NotificationsRepository,
    private val getMessagesCounters: GetMessagesCounters,
    private val showcasePreferences: ShowcasePreferences,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
) : ViewModel(), NotificationsListener {

    private var userId: Int? = null

    private val notifications: MutableList<Notification> = mutableListOf()
    private val _notificationsViewState: MutableLiveData<NotificationsViewState> =
        MutableLiveData()
    private val _loadingMoreViewState: MutableLiveData<LoadingMoreViewState> = MutableLiveData()

    private val _messagesCountersViewState: MutableLiveData<MessagesCountersViewState> =
        MutableLiveData()

    private fun getUserId(errorFrom: String): Int? {
        if (userId != null) return userId

        val newUserId = authStore.getUserId()
        if (!authStore.isUserIdValid(newUserId)) {
            val e = IllegalArgumentException("[$errorFrom] Invalid userUuid")
            crashTracker.logException(e)
            return null
        }

        userId = newUserId
        return userId
    }

    val messagesCountersViewState: LiveData<MessagesCountersViewState>
        get() = _messagesCountersViewState

    private fun updateNotificationsViewState() {
        val newViewStateObject = when {
            notifications.isEmpty() -> NotificationsViewState.Empty
            else -> NotificationsViewState.Success(notifications)
        }
        _notificationsViewState.value = newViewStateObject
    }

    fun deleteAllNotifications() {
        getUserId("delete all")?.let { userId ->
            notifications.clear()
            notificationsRepository.clearNotifications(userId)
            updateNotificationsViewState()
        }
    }

    val currentUser: User?
        get() = getSessionUser()

    val loadingMoreViewState: LiveData<LoadingMoreViewState>
        get() = _loadingMoreViewState

    fun getNextPage() {
        getUserId("get page")?.let {
            _loadingMoreViewState.postValue(LoadingMoreViewState.Loading(true))
            notificationsRepository.loadNotifications(it, this)
        }
    }

    val notificationsViewState: LiveData<NotificationsViewState>
        get() = _notificationsViewState

    fun markAsSeen(notification: Notification) {
        notification.seen = 1
        notificationsRepository.markNotificationAsSeen(notification)
    }

    fun markShowcaseAsSeen(key: String) {
        showcasePreferences.markAsSeen(key)
    }

    override fun notificationsReceived(newNotifications: List<Notification>) {
        _loadingMoreViewState.postValue(LoadingMoreViewState.Loading(false))

        val notificationsToAdd = newNotifications.filterDistinct(notifications)
        notifications.addAll(notificationsToAdd)

        updateNotificationsViewState()
    }

    override fun onNotificationsError(error: Throwable) {
        crashTracker.logThrowable(error)
        _loadingMoreViewState.postValue(LoadingMoreViewState.Loading(false))
        _loadingMoreViewState.postValue(LoadingMoreViewState.Error)
    }

    fun onPusherNotificationReceived(notification: Notification) {
        notifications.add(0, notification)
        updateNotificationsViewState()
    }

    fun requestMessagesCounters() {
        val userUuid = authStore.getUserUuid().orEmpty()
        if (!authStore.isUserUuidValid(userUuid)) {
            val exception = IllegalArgumentException("Cannot request message counters. Invalid userUuid")
            crashTracker.logException(exception)
            _messagesCountersViewState.postValue(MessagesCountersViewState.CountersError(exception))
            return
        }

        _messagesCountersViewState.postValue(MessagesCountersViewState.LoadingCounters(true))
        viewModelScope.launch {
            _messagesCountersViewState.postValue(MessagesCountersViewState.LoadingCounters(false))
            when (val result = getMessagesCounters(userUuid)) {
                is Result.Success -> {
                    val unreadMessagesCounter = result.value.totalUnreadMessagesCount
                    Timber.d("Total unread messages count: $unreadMessagesCounter")
                    _messagesCountersViewState.postValue(MessagesCountersViewState.CountersLoaded(unreadMessagesCounter))
                }

                is Result.Failure -> _messagesCountersViewState.postValue(
                    MessagesCountersViewState.CountersError(result.throwable)
                )
            }
        }
    }

    fun requestNotifications() {
        _loadingMoreViewState.postValue(LoadingMoreViewState.Loading(true))
        getUserId("get all")?.let { notificationsRepository.loadNotifications(it, this) }
    }

    fun showcaseWasAlreadyShown(key: String): Boolean {
        return showcasePreferences.showcaseWasAlreadyShown(key)
    }

    fun trackGoToChatRoomsEvent(hasUnreadMessages: Boolean, unreadCount: Int) {
        Analytics.trackEvent(
            AnalyticsProvider.AMPLITUDE,
            InboxNotificationsEvents.GoToChatRooms(hasUnreadMessages, unreadCount)
        )
    }
}
