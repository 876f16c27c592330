package cl.lorviria.panicbuttonandroid.app.presentation.notifications

/**
 * States of the unread message counter: loading flag, loaded count, or the error raised.
 */
sealed class MessagesCountersViewState {

    data class LoadingCounters(val isLoading: Boolean) :
        MessagesCountersViewState()

    data class CountersLoaded(val unreadMessagesCount: Long) :
        MessagesCountersViewState()

    data class CountersError(val error: Throwable) : MessagesCountersViewState()
}
