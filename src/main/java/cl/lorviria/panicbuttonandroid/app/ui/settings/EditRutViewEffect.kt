/*
 * One-shot effects, wrapped in Event, telling the view to close, return the saved RUT or prompt
 * the user.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

sealed class EditRutViewEffect {
    object CloseScreen : EditRutViewEffect()
    data class CloseScreenWithResult(val savedRutResult: Pair<String, String>) : EditRutViewEffect()
    object ShowUnsavedChangesDialog : EditRutViewEffect()
    data class ShowRutValidationResult(val isRutValid: Boolean) : EditRutViewEffect()
}
