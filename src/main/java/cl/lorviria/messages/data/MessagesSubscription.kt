package cl.lorviria.messages.data

/**
 * A live subscription to a room's messages; remove() stops it.
 */
interface MessagesSubscription {
    fun remove()
}
