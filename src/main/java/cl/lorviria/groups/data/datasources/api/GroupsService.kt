/*
 * Declares Retrofit suspend endpoints on a circle chosen by circleCode: a PUT that updates it and
 * a POST to its notify-owner path. Each sends a raw RequestBody and returns BaseApiResponse.
 */
package cl.lorviria.groups.data.datasources.api

import cl.lorviria.shared.data.api.BaseApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import okhttp3.RequestBody

interface GroupsService {
    @PUT("circles/{circleCode}")
    suspend fun updateGroup(
        @Path("circleCode") circleCode: String,
        @Body payload: RequestBody
    ): BaseApiResponse

    @POST("circles/{circleCode}/notify-owner")
    suspend fun notifyEnableRenveTraIntention(
        @Path("circleCode") circleCode: String,
        @Body payload: RequestBody
    ): BaseApiResponse
}
