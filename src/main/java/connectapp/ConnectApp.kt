package connectapp

import brireno.model.ConnectedApp

/**
 * Takes note of the partner app that the report being created comes from.
 */
interface ConnectApp {
    fun connect(connectedApp: ConnectedApp)
}
