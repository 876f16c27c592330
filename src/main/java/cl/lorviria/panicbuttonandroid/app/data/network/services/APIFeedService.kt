package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.modules.feed.data.FeedResponseDto

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Every call carries the fixed header Accept: version=3.0.0, and type goes out as one query
 * string. Leaving out page requests page 1. A non-2xx reply throws HttpException instead of
 * returning a FeedResponseDto.
 */
interface APIFeedService {
    /**
     * Fetches a paginated feed of reports for a given page number.
     *
     * @param page           The page number to retrieve.
     * @param type           The report categories to be included in the response.
     * @param radius         The search radius.
     * @param latitude       The latitude of the current location.
     * @param longitude      The longitude of the current location.
     * @param userId         The ID of the user.
     * @param limit          The maximum number of records to return per page.
     * @param requestAds     Indicates whether ads should be included in the response.
     *
     * @return The feed response for the requested page.
     */
    @Headers("Accept: version=3.0.0")
    @GET("reports-feed")
    suspend fun getFeed(
        @Query("userId") userId: Int,
        @Query("type") type: String,
        @Query("radius") radius: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int,
        @Query("request_ads") requestAds: Boolean,
    ): FeedResponseDto
}
