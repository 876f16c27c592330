/*
 * Use case that reports how many report feed items a request returns. It builds the repository
 * call from Params and keeps only the size of rawData. A failure is passed through unchanged. A
 * success with a null value or null rawData yields 0.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import cl.lorviria.panicbuttonandroid.app.modules.feed.data.FeedResponseDto
import result.Result

class FetchReportFeed(
    private val feedRepository: FeedRepository
) {

    /**
     * Defaults request the MIXED feed type, the first page and 20 items per page.
     */
    data class Params(
        val latitude: Double,
        val longitude: Double,
        val type: ReportFeedType = ReportFeedType.MIXED,
        val page: Int = 1,
        val pageSize: Int = 20
    )

    /**
     * Fetches the raw count of report feed elements.
     */
    suspend operator fun invoke(params: Params): Result<Int> {

        return when (val result = getFeed(params)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.value?.rawData?.size ?: 0)
        }

    }

    private suspend fun getFeed(params: Params): Result<FeedResponseDto> {
        // Any Throwable thrown by the repository is returned as Result.Failure instead of
        // propagating to the caller.
        return try {
            feedRepository.getFeed(
                type = params.type.rawValue,
                latitude = params.latitude,
                longitude = params.longitude,
                page = params.page,
                pageSize = params.pageSize,
            )
        } catch (restExc: Throwable) {
            Result.Failure(restExc)
        }
    }


}
