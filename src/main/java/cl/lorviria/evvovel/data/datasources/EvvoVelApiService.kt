/*
 * Declares Retrofit suspend calls on one group-keyed path: a POST sharing location and GETs
 * reading the group session, either in full or counter-only.
 */
package cl.lorviria.evvovel.data.datasources

import evvovel.dto.EvvoVelGroupSessionCounterResponse
import evvovel.dto.EvvoVelGroupSessionResponse
import evvovel.dto.EvvoVelSaveLocationBody
import evvovel.dto.EvvoVelSaveLocationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface EvvoVelApiService {

    /**
     * Same path as the reads; the location body is serialized as the request body.
     */
    @POST("safe-track/share-user-location/{groupCode}")
    suspend fun saveCurrentLocation(
        @Path("groupCode") groupCode: String,
        @Body body: EvvoVelSaveLocationBody,
    ): EvvoVelSaveLocationResponse

    @GET("safe-track/share-user-location/{groupCode}")
    suspend fun getCurrentGroupSession(
        @Path("groupCode") groupCode: String,
    ): EvvoVelGroupSessionResponse

    /**
     * A fixed query flag selects the lighter counter response for the same group path.
     */
    @GET("safe-track/share-user-location/{groupCode}?withCounterOnly=true")
    suspend fun getCurrentGroupSessionCounter(
        @Path("groupCode") groupCode: String,
    ): EvvoVelGroupSessionCounterResponse

}
