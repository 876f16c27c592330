/*
 * Implements BrireNoRepository by sending connection requests and status queries to a remote API
 * data source, and by reading app details from a separate source for the SMARTLAB app. Wherever an
 * app id is checked, only SMARTLAB is accepted. In both connectApp overloads, a remote Failure is
 * rewrapped in ConnectedAppException with the original throwable as its cause, and a success is
 * reduced to Unit. getConnectedApp calls getAppInfoToConnect to attach connection info to the
 * status it finds. Email lookups go straight to the injected use cases.
 */
package brireno

import cl.lorviria.brireno.domain.exceptions.ConnectedAppException
import brireno.api.BrireNoRepository
import mappers.toAppInfo
import mappers.toConnectedApp
import mappers.toRequest
import mappers.toUpdateRequest
import brireno.model.AppInfoToConnect
import brireno.model.ConnectedApp
import brireno.model.ConnectionUpdate.AppToConnect
import brireno.model.ConnectionUpdate.ConnectionUpdateAction
import model.SupportedApp
import providers.GetSupportEmailUseCase
import providers.GetUserEmailUseCase
import providers.SmartlabConnectedAppDataSource
import remote.ApiConnectedAppsDataSource
import result.Result
import result.Result.Failure
import result.Result.Success
import result.toResult

class DefaultBrireNoRepository(
    private val apiBrireNoDataSource: ApiConnectedAppsDataSource,
    private val smartlabConnectedAppDataSource: SmartlabConnectedAppDataSource,
    private val getSupportEmailUseCase: GetSupportEmailUseCase,
    private val getLorviriaUserEmail: GetUserEmailUseCase
) : BrireNoRepository {

    /**
     * The use case is called again on every access, and nothing is cached.
     */
    override val supportEmail: String
        get() = getSupportEmailUseCase.getSupportEmail()

    @Throws(ConnectedAppException::class)
    override suspend fun getAppInfoToConnect(appId: String): AppInfoToConnect {
        return when (appId) {
            SupportedApp.SMARTLAB.id -> {
                val appInfo = smartlabConnectedAppDataSource.getAppInfo()
                return appInfo.toAppInfo()
            }

            else -> {
                throw UnsupportedOperationException("App not supported yet {$appId}")
            }
        }
    }

    override suspend fun getUserEmail(): Result<String> {
        return getLorviriaUserEmail()
    }

    override suspend fun connectApp(appToConnect: AppToConnect): Result<Unit> {
        // A mapping error becomes a Failure before any network call is made. The return inside
        // getOrElse exits connectApp itself, which works because getOrElse is inline.
        val request = runCatching { appToConnect.toRequest() }
            .getOrElse { exception -> return Failure(exception) }

        val response = apiBrireNoDataSource.connectApp(
            appId = appToConnect.appCode,
            body = request
        )

        return when (response) {
            is Success -> Success(Unit)
            is Failure -> Failure(
                throwable = ConnectedAppException(
                    message = "Something went wrong connecting app",
                    throwable = response.throwable
                )
            )
        }
    }

    override suspend fun connectApp(action: ConnectionUpdateAction): Result<Unit> {
        // Unlike the other overload, this mapping is not wrapped in runCatching, so an exception
        // from toUpdateRequest reaches the caller.
        val request = action.toUpdateRequest()

        val response = apiBrireNoDataSource.updateConnection(request)

        return when (response) {
            is Success -> Success(Unit)
            is Failure -> Failure(
                throwable = ConnectedAppException(
                    message = "Something went wrong connecting app",
                    throwable = response.throwable
                )
            )
        }
    }

    override suspend fun getConnectedApp(appId: String): Result<ConnectedApp?> {
        // Unsupported ids fail here without any network call, and SMARTLAB falls through to the
        // status fetch.
        when (appId) {
            SupportedApp.SMARTLAB.id -> {}
            else -> return Failure(throwable = UnsupportedOperationException("App not supported yet {$appId}"))
        }

        val response = apiBrireNoDataSource.getAppStatuses()

        // A failed status fetch returns early, with the requested id in the exception message.
        val appResponse = when (response) {
            is Success -> response.value
            is Failure -> return Failure(
                throwable = ConnectedAppException(
                    message = "Error getting app status {$appId}",
                    throwable = response.throwable
                )
            )
        }

        // Yields null when the app is not among the returned statuses
        return runCatching {
            // getAppInfoToConnect can throw; runCatching turns that, or any mapping error, into a
            // Failure through toResult.
            appResponse.apps
                .firstOrNull { it.id == appId }
                ?.let { app ->
                    app.toConnectedApp(connectionInfo = getAppInfoToConnect(appId))
                }
        }.toResult()
    }
}
