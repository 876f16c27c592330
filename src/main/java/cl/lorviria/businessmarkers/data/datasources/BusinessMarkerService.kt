/*
 * Retrofit contract that fetches business markers for keywords within a radius of a latitude and
 * longitude, limited to a map section. All five values are sent as query parameters.
 */
package cl.lorviria.businessmarkers.data.datasources

import markers.BusinessMarkersResponse
import retrofit2.http.GET
import retrofit2.http.Query

internal interface BusinessMarkerService {

    @GET("/business-markers")
    suspend fun getBusinessMarkers(
        @Query("keywords") keywords: String,
        @Query("radius") radius: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("mapSection") mapSection: String,
    ): BusinessMarkersResponse

}
