/*
 * Actions the edit-RUT screen sends to EditAccountRutViewModel.dispatch, each handled by its own
 * branch there.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import app.severity.LogLevel

sealed class EditRutAction {
    object RequestRut : EditRutAction()
    object NotifyScreenMenuCreated : EditRutAction()
    data class NotifyRutInputChanged(val newValue: String?) : EditRutAction()
    data class NotifyError(val error: Throwable, val level: LogLevel) : EditRutAction()
    object TryCloseScreen : EditRutAction()
    object RequestSaveRut : EditRutAction()
}
