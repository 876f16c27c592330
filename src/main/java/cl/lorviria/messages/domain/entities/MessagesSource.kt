/*
 * Closed set of message origins: a one-off request or a live subscription.
 */
package cl.lorviria.messages.domain.entities

sealed class MessagesSource {
    object Request : MessagesSource()
    object Subscription : MessagesSource()
}
