/*
 * Declares suspend search calls against two paths: report searches and term suggestions. Each call
 * is filtered by position and a reportTypes string.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.data.network.responses.search.SearchReportsResponse
import cl.lorviria.panicbuttonandroid.app.data.network.responses.search.SearchSuggestionsResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {
    /**
     * The coordinates parameter is sent as keyword, and this call sends no radius.
     */
    @GET("reports-search")
    suspend fun getReportsFor(
        @Query("keyword") coordinates: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("reportTypes") reportTypes: String,
    ): SearchReportsResponse

    /**
     * A null query leaves keyword out of the request, and mapSection goes along with radius and
     * position.
     */
    @GET("reports-search/v2/term-suggest")
    suspend fun getSuggestionsFor(
        @Query("keyword") query: String?,
        @Query("radius") radius: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("reportTypes") reportTypes: String,
        @Query("mapSection") mapSection: String,
    ): SearchSuggestionsResponse

    /**
     * Uses the same path as getReportsFor but adds radius and allows a null keyword.
     */
    @GET("reports-search")
    suspend fun getReportsForZone(
        @Query("keyword") query: String?,
        @Query("radius") radius: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("reportTypes") reportTypes: String,
    ): SearchReportsResponse
}
