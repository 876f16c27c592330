/*
 * Holds shared string constants, with one group for message kinds and one for actions.
 */
package cl.lorviria.messages.presentation.components.viewmodels

object ViewModelType {
    const val message_error = "error"
    const val message_failed = "failed"
    const val message_regular = "regular"
    const val message_system = "system"

    const val action_cancel = "cancel"
    const val action_send = "send"
    const val action_shuffle = "shuffle"
}
