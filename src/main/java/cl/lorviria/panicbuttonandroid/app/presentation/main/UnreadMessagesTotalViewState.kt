/*
 * Holds one of three view states for the unread-messages total: loading, a loaded count with its
 * has-unread flag, or an error carrying the thrown cause.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

sealed class UnreadMessagesTotalViewState {
    object LoadingTotal : UnreadMessagesTotalViewState()
    data class TotalLoaded(
        val unreadTotal: Long,
        val hasUnreadMessages: Boolean
    ) : UnreadMessagesTotalViewState()

    data class InternalError(val error: Throwable) : UnreadMessagesTotalViewState()
}
