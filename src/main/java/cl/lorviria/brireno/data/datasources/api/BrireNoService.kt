/*
 * Retrofit contract for the linked-services endpoints: listing the linked services, linking a user
 * from a request body, and connecting a named service by email.
 */
package cl.lorviria.brireno.data.datasources.api

import linkedservices.ConnectAppByEmailRequest
import linkedservices.ConnectAppRequest
import linkedservices.LinkedServicesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BrireNoService {
    /**
     * The service name fills the path segment, and the response is declared as Any.
     */
    @PUT("/linked-services/{serviceName}")
    suspend fun connectAppByEmail(
        @Path("serviceName") serviceName: String,
        @Body connectAppRequest: ConnectAppByEmailRequest
    ): Any

    @GET("/linked-services")
    suspend fun getLinkedServices(): LinkedServicesResponse

    @POST("/linked-services/link-user")
    suspend fun connectApp(
        @Body connectAppRequest: ConnectAppRequest
    ): Any
}
