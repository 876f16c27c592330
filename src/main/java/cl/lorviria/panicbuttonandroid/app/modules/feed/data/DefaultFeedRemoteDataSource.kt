/*
 * Fetches one page of the feed around a location from the feed API, passing every argument through
 * unchanged and returning the Result built by HttpApiUtils.handleApiRequest.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import cl.lorviria.panicbuttonandroid.app.data.network.services.APIFeedService
import app.ui.util.HttpApiUtils
import result.Result

class DefaultFeedRemoteDataSource(
    private val api: APIFeedService,
) : FeedRemoteDataSource {

    override suspend fun getFeed(
        userId: Int,
        type: String,
        radius: Int,
        latitude: Double,
        longitude: Double,
        page: Int,
        pageSize: Int,
        requestAds: Boolean,
    ): Result<FeedResponseDto> = HttpApiUtils.handleApiRequest {
        // Arguments go in the same order as the parameter list, including the requestAds flag.
        api.getFeed(
            userId,
            type,
            radius,
            latitude,
            longitude,
            page,
            pageSize,
            requestAds,
        )
    }
}
