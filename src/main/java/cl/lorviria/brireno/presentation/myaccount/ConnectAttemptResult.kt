package cl.lorviria.brireno.presentation.myaccount

import brireno.model.ConnectedApp

/**
 * Outcome of one attempt to connect the account: Connected, Failed (the backend refused it) or
 * Error (the attempt could not be made; message says why).
 */
internal sealed class ConnectAttemptResult {
    data class Connected(val value: ConnectedApp) : ConnectAttemptResult()
    data class Failed(val throwable: Throwable) : ConnectAttemptResult()
    data class Error(val exception: Exception, val message: String) : ConnectAttemptResult()
}
