/*
 * Declares the geolocated report-types request, sending latitude and longitude as query parameters
 * and returning the keypad response.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses.GeographicalKeypadResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface GeographicalKeypadService {

    /**
     * Because this suspend function returns the body directly, a non-2xx reply throws
     * HttpException.
     */
    @GET("app-reports/report-types/geolocated")
    suspend fun get(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): GeographicalKeypadResponse
}
