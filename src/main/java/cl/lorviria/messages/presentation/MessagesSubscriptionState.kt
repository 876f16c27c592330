/*
 * Marks the messages subscription as either stopped or restarted.
 */
package cl.lorviria.messages.presentation

sealed class MessagesSubscriptionState {
    object Stopped : MessagesSubscriptionState()
    object Restarted : MessagesSubscriptionState()
}
