package cl.lorviria.messages.presentation.components.viewmodels

import cl.lorviria.messages.presentation.components.utils.ListenerDelegate

/**
 * The default implementation of [MessageListListenerContainer].
 * Delegates functionality to the listeners passed via constructor; by default they do nothing.
 *
 * @param messageClickListener Single implementation of [MessageClickListener] that will be used for every click action.
 * @param messageRetryListener Single implementation of [MessageRetryListener] that will be used for every retry action.
 */
public class MessageListListenerContainerImpl(
    messageClickListener: MessageClickListener = DEFAULT_MESSAGE_CLICK_LISTENER,
    messageRetryListener: MessageRetryListener = DEFAULT_MESSAGE_RETRY_LISTENER
) : MessageListListenerContainer {

    // The default implementation delegates functionality
    // to the listener passed via constructor
    override var messageClickListener: MessageClickListener by ListenerDelegate(
        messageClickListener
    ) { realListener ->
        MessageClickListener { message -> realListener().onMessageClick(message) }
    }

    /**
     * Like the click listener above, the wrapper calls realListener() on every retry instead of
     * capturing a listener once, so the target is looked up at call time.
     */
    override var messageRetryListener: MessageRetryListener by ListenerDelegate(
        messageRetryListener
    ) { realListener ->
        MessageRetryListener { message -> realListener().onRetryMessage(message) }
    }
}
