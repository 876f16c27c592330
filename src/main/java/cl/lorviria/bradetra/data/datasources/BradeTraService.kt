/*
 * Retrofit service that posts the current-location body to the save endpoint and returns the
 * parsed response.
 */
package cl.lorviria.bradetra.data.datasources

import bradetra.dto.SaveBradeTraLocationBody
import bradetra.dto.SaveBradeTraLocationResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface BradeTraService {
    @POST("/user-location/save-current-location")
    suspend fun saveCurrentLocation(@Body body: SaveBradeTraLocationBody): SaveBradeTraLocationResponse
}
