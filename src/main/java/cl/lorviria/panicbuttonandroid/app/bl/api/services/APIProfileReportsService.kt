/*
 * Retrofit endpoint that loads a user's reports by uuid.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ProfileReportsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface APIProfileReportsService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so calling with only userUuid
     * sends no limit, offset or order.
     */
    @GET("user-reports/{user_uuid}")
    suspend fun getReports(
        @Path("user_uuid") userUuid: String,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("order") order: String? = null
    ): ProfileReportsResponse

}
