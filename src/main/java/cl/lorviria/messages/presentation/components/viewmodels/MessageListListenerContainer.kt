package cl.lorviria.messages.presentation.components.viewmodels

/**
 * Contains the listeners used by the message list.
 */
public interface MessageListListenerContainer {
    /**
     * A listener used when the message is clicked.
     */
    public val messageClickListener: MessageClickListener

    /**
     * A listener used when a failed message should be retried.
     */
    public val messageRetryListener: MessageRetryListener
}
