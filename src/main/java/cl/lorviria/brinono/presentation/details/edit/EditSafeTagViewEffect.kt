package cl.lorviria.brinono.presentation.details.edit

import cl.lorviria.safeui.exceptions.IllegalViewStateException
import app.lorlarix.tag.TagField

/**
 * One-time view effects for the edit flow.
 */
sealed class EditSafeTagViewEffect {
    /**
     * Return to the details screen with the edited property as result.
     */
    data class NavigateToDetails(val safeTagUuid: String, val editedPropertyKey: TagField.TagFieldKey): EditSafeTagViewEffect()

    /**
     * Ask user for confirmation before discarding unsaved changes.
     */
    data class AskForSaveChanges(val shouldAsk: Boolean) : EditSafeTagViewEffect()

    /**
     * Show an error dialog for an unexpected error.
     */
    data class UnknownError(val error: IllegalViewStateException) : EditSafeTagViewEffect()
}
