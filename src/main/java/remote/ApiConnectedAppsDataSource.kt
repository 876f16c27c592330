/*
 * Wraps three linked-services calls so that each returns a Result. runCatching captures whatever
 * the service throws, and toResult converts the outcome.
 */
package remote

import cl.lorviria.brireno.data.datasources.api.BrireNoService
import linkedservices.ConnectAppByEmailRequest
import linkedservices.ConnectAppRequest
import linkedservices.LinkedServicesResponse
import result.Result
import result.toResult

/**
 * The linked-services API; every call answers a Result instead of throwing.
 */
class ApiConnectedAppsDataSource(private val service: BrireNoService) {

    /**
     * Goes to the service's e-mail endpoint, while updateConnection goes to the service's
     * connectApp.
     */
    suspend fun connectApp(appId: String, body: ConnectAppByEmailRequest): Result<Any> =
        runCatching { service.connectAppByEmail(appId, body) }.toResult()

    suspend fun updateConnection(body: ConnectAppRequest): Result<Any> =
        runCatching { service.connectApp(body) }.toResult()

    suspend fun getAppStatuses(): Result<LinkedServicesResponse> =
        runCatching { service.getLinkedServices() }.toResult()
}
