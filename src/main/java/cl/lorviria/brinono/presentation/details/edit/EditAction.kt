/*
 * Lists the intents that the edit screens pass to the view model's dispatch, which routes each
 * case to one handler that validates, saves or discards a change.
 */
package cl.lorviria.brinono.presentation.details.edit

sealed class EditAction {
    object Initialize : EditAction()

    data class ChangeTagName(val newName: String) : EditAction()

    data class TryEditName(val newName: String) : EditAction()

    data class TryEditContactMessage(val newContactMessage: String?) : EditAction()

    data class DiscardEditName(val currentName: String) : EditAction()

    data class DiscardEditContactMessage(val currentContactMessage: String?) : EditAction()
}
