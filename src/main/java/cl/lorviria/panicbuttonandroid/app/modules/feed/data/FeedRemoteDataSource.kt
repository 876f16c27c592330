/*
 * Contract for fetching one page of the feed around a location.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import result.Result

interface FeedRemoteDataSource {
    /**
     * Callers that omit them get a radius of 5000 and page 1.
     */
    suspend fun getFeed(
        userId: Int,
        query: String,
        radius: Int = 5_000,
        latitude: Double,
        longitude: Double,
        page: Int = 1,
        pageSize: Int,
        includeAds: Boolean,
    ): Result<FeedResponseDto>
}
