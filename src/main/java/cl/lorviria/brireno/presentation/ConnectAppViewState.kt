/*
 * Persistent screen states the fragment observes: Loaded and Connected each carry the app whose
 * logo is shown, while both error states only log a message there.
 */
package cl.lorviria.brireno.presentation

import brireno.model.AppInfoToConnect
import brireno.model.ConnectedApp

sealed class ConnectAppViewState {
    data class Loaded(
        val appToConnect: AppInfoToConnect
    ) : ConnectAppViewState()

    data class Connected(
        val connectedApp: ConnectedApp
    ) : ConnectAppViewState()

    data class ErrorConnecting(
        val supportEmail: String,
        val userEmail: String?,
        val error: Throwable
    ) : ConnectAppViewState()

    data class UnknownError(val error: Throwable) : ConnectAppViewState()
}
