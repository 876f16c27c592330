/*
 * Holds the account connection screen's state; every field defaults to null, so an empty
 * constructor starts with no app, error, email or validation result.
 */
package app.solreno

import brireno.model.AppInfoToConnect
import brireno.model.ConnectedApp
import brireno.model.ConnectionUpdate

data class ConnectAppAccountViewState(
    val appConnected: ConnectedApp? = null,
    val appInfoToConnect: AppInfoToConnect? = null,
    val appToConnect: ConnectionUpdate.AppToConnect? = null,
    val errorConnecting: ErrorConnectingAccount? = null,
    val lorviriaUserEmail: String? = null,
    val isValidEmail: Boolean? = null
)
