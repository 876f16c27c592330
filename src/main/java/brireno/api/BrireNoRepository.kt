package brireno.api

import cl.lorviria.brireno.domain.exceptions.ConnectedAppException
import brireno.model.AppInfoToConnect
import brireno.model.ConnectedApp
import brireno.model.ConnectionUpdate.AppToConnect
import brireno.model.ConnectionUpdate.ConnectionUpdateAction
import result.Result

interface BrireNoRepository {
    fun getBaseUrl(): String
    /**
     * Unlike the other members, getAppInfo reports failure by throwing ConnectedAppException
     * instead of returning a Result.
     */
    @Throws(ConnectedAppException::class)
    suspend fun getAppInfo(appId: String): AppInfoToConnect
    suspend fun getToken(): Result<String>
    suspend fun getConnectedApp(appId: String): Result<ConnectedApp>

    suspend fun update(update: ConnectionUpdateAction): Result<Unit>
    suspend fun connect(app: AppToConnect): Result<Unit>
}
