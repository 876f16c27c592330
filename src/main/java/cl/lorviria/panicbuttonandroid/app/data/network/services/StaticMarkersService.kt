/*
 * Declares one suspend call that fetches static markers around a map position and the user's own
 * position.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.data.network.responses.StaticMarkersResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface StaticMarkersService {
    /**
     * The leading slash resolves the path from the host root, and every null parameter, such as
     * radius or mapSection, is left out of the query.
     */
    @GET("/static-markers")
    suspend fun get(
        @Query("userUuid") userUuid: String?,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("userLatitude") userLatitude: Double,
        @Query("userLongitude") userLongitude: Double,
        @Query("mapSection") mapSection: String?,
        @Query("radius") radius: Int?,
        @Query("excludeBusinessMarkers") excludeBusinessMarkers: Boolean?,
    ): StaticMarkersResponse
}
