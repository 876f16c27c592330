/*
 * Models a connection alert as either Hidden or Presented with a CONNECTED or DISCONNECTED type.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

sealed class ConnectionAlertViewState {

    object Hidden : ConnectionAlertViewState()

    data class Presented(
        val type: AlertType
    ) : ConnectionAlertViewState()

    enum class AlertType {
        CONNECTED,
        DISCONNECTED
    }
}
