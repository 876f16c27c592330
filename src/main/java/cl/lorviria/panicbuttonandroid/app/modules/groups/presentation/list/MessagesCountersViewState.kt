package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

/**
 * Unread messages of the user's group rooms, by room id (the group code).
 */
sealed class MessagesCountersViewState {
    data class CountersLoaded(val unreadMessagesCountByRoom: Map<String, Long>) : MessagesCountersViewState()
}
