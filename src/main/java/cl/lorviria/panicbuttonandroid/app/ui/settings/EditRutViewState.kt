/*
 * Closed set of edit-RUT screen states: saving, failed with its cause, saved, or a loaded value
 * that may be null.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

sealed class EditRutViewState {
    object SavingRut: EditRutViewState()
    data class ErrorSavingRut(val error: Throwable): EditRutViewState()
    object RutSaved: EditRutViewState()
    data class RutLoaded(val rut: String?): EditRutViewState()
}
