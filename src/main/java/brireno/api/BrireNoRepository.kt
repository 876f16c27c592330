/*
 * Declares a suspend data source for connecting external apps: the support and user email, the
 * state of one connected app, and two connectApp overloads that take either an update action or an
 * app to connect. Apart from getAppInfoToConnect, every member reports failure through Result.
 */
package brireno.api

import cl.lorviria.brireno.domain.exceptions.ConnectedAppException
import brireno.model.AppInfoToConnect
import brireno.model.ConnectedApp
import brireno.model.ConnectionUpdate.AppToConnect
import brireno.model.ConnectionUpdate.ConnectionUpdateAction
import result.Result

interface BrireNoRepository {
    val supportEmail: String
    /**
     * Unlike the other members, getAppInfoToConnect reports failure by throwing ConnectedAppException
     * instead of returning a Result.
     */
    @Throws(ConnectedAppException::class)
    suspend fun getAppInfoToConnect(appId: String): AppInfoToConnect
    suspend fun getUserEmail(): Result<String>
    suspend fun getConnectedApp(appId: String): Result<ConnectedApp?>

    suspend fun connectApp(action: ConnectionUpdateAction): Result<Unit>
    suspend fun connectApp(appToConnect: AppToConnect): Result<Unit>
}
