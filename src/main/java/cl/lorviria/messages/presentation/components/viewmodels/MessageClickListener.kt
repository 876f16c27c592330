package cl.lorviria.messages.presentation.components.viewmodels

/**
 * A listener used when the message is clicked.
 */
public fun interface MessageClickListener {
    /**
     * Invoked when the message is clicked.
     *
     * @param message The message linked to the click.
     */
    public fun onMessageClick(message: ViewMessage)
}
