/*
 * Events the messages screen sends for handling, covering user commands and view lifecycle. Only
 * SendMessage and NotifyLifecycleChange carry data; the rest are singletons.
 */
package cl.lorviria.messages.presentation

import android.os.Bundle

sealed class MessagesAction {
    data class SendMessage(val text: String) : MessagesAction()
    object RequestMessages : MessagesAction()
    object RejectRequest : MessagesAction()
    object AcceptRequest : MessagesAction()
    object NotifyViewCreated : MessagesAction()
    object NotifyViewResumed : MessagesAction()
    object NotifyViewPaused : MessagesAction()
    object LaunchRoomSettings : MessagesAction()
    data class NotifyLifecycleChange(val extras: Bundle?) : MessagesAction()
}
