/*
 * Retrofit endpoint for the Google Geocoding JSON API, which turns an address string into
 * coordinates. The API key is sent with every call.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LatLngResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodingService {
    companion object {
        const val BASE_URL = "https://maps.googleapis.com"
    }

    /**
     * The leading slash makes Retrofit resolve this path from the host root. Any path in the
     * configured base URL is therefore dropped.
     */
    @GET("/maps/api/geocode/json")
    fun getAddress(@Query("address") address: String, @Query("key") key: String): Call<LatLngResponse>
}
