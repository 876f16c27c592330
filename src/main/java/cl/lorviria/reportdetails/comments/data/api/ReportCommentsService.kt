/*
 * Retrofit interface that fetches the comment list of one report, with the report id in the URL
 * path and the location and ad flags as query parameters.
 */
package cl.lorviria.reportdetails.comments.data.api

import cl.lorviria.reportdetails.comments.data.dtos.ReportCommentsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ReportCommentsService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL; the suspend call returns the decoded body.
     */
    @GET("/app-report-comments/{reportId}/comments")
    suspend fun getBy(
        @Path(value = "reportId") reportId: Int,
        @Query(value = "latitude") latitude: Double,
        @Query(value = "longitude") longitude: Double,
        @Query(value = "requestAds") requestAds: Boolean,
        @Query(value = "includeLorviriaAds") includeLorviriaAds: Boolean
    ): ReportCommentsResponse
}
