/*
 * Covers a message send: text preloaded into the composer, a failure with its cause, or sent.
 */
package cl.lorviria.messages.presentation

sealed class SendMessageViewState {
    data class Preloaded(
        val messageText: String,
    ) : SendMessageViewState()

    data class ErrorSending(
        val error: Throwable,
    ) : SendMessageViewState()

    object Sent : SendMessageViewState()
}
