package cl.lorviria.messages.presentation.components.viewmodels

/**
 * A listener used to retry a message that failed to be sent.
 */
public fun interface MessageRetryListener {

    /**
     * Invoked when the user retries a message that failed to be sent.
     *
     * @param message The message to retry.
     */
    public fun onRetryMessage(message: ViewMessage)
}
