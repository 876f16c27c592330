package cl.lorviria.brinono.presentation.details.edit

/**
 * Represents the UI state for the Edit SafeTag property screen.
 */
sealed class EditSafeTagViewState {

    /**
     * The save button is enabled.
     */
    object EditEnabledState : EditSafeTagViewState()

    /**
     * The save button is disabled.
     */
    object EditDisabledState : EditSafeTagViewState()
}
