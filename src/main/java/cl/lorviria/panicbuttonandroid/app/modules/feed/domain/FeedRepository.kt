package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import cl.lorviria.panicbuttonandroid.app.modules.feed.data.FeedResponseDto
import cl.lorviria.shared.data.models.reports.ReportFeedItemModel
import result.Result

/**
 * Feed data plus persisted feed state: close timestamps, notification close count, ads cache and
 * ads dialog flag. Each close-timestamp setter has two overloads. The no-argument one updates the
 * stored value itself, and the other stores the given time. getFeed defaults page to 1 and can
 * report errors through onError as well as through its Result. getHomeFeedByPage has no defaults.
 * getLocalData may return null.
 */
interface FeedRepository {

    /**
     * Fetches the feed data.
     *
     * @param type The type of feed to retrieve.
     * @param latitude The latitude coordinate to filter or center the feed data.
     * @param longitude The longitude coordinate to filter or center the feed data.
     * @param page The page number for paginated results (default is 1).
     * @param pageSize The number of items per page.
     * @param onError An optional callback to handle any exception that occurs during the operation.
     *
     * @return [Result] A result wrapper containing the [FeedResponseDto] on success, or a failure throwable.
     */
    suspend fun getFeed(
        type: String,
        latitude: Double,
        longitude: Double,
        page: Int = 1,
        pageSize: Int,
        onError: ((Throwable) -> Unit)? = null
    ): Result<FeedResponseDto>

    /**
     * Fetches a paginated list of home feed items based on the given parameters.
     *
     * @param type The type of feed to retrieve.
     * @param latitude The user's current latitude used to localize the feed.
     * @param longitude The user's current longitude used to localize the feed.
     * @param page The page number for pagination.
     * @param pageSize The number of items per page.
     *
     * @return A [Result] wrapping the [HomeFeedItemsResponse].
     */
    suspend fun getHomeFeedByPage(
        type: String, latitude: Double, longitude: Double,
        page: Int, pageSize: Int
    ): Result<HomeFeedItemsResponse>

    /**
     * Retrieves the timestamp of the last time an address feed item was closed.
     *
     * @return The timestamp representing the last time the address feed item was closed.
     */
    fun getLastTimeAddressFeedItemClosed(): Long

    /**
     * Retrieves the number of times notifications were closed for the feed item.
     *
     * @return The count of times the notifications feed item was closed.
     */
    fun getTimesNotificationsItemWasClosed(): Int

    /**
     * Retrieves the timestamp of the last time a feed item notification was closed.
     *
     * @return The timestamp representing when the last notification feed item was closed.
     */
    fun getLastTimeFeedNotificationsItemClosed(): Long

    /**
     * Updates the timestamp of when the notifications feed item was closed.
     */
    fun updateLastTimeNotificationsFeedItemClosed()

    /**
     * Sets the timestamp of when the notifications feed item was closed to the given value.
     */
    fun updateLastTimeNotificationsFeedItemClosed(time: Long)

    /**
     * Updates the timestamp of when the AddressFeed item was closed.
     */
    fun updateLastTimeAddressFeedItemClosed()

    /**
     * Sets the timestamp of when the AddressFeed item was closed to the given value.
     */
    fun updateLastTimeAddressFeedItemClosed(time: Long)

    /**
     * Retrieves the local data stored in the feed repository.
     *
     * @return A list of [ReportFeedItemModel] items.
     */
    fun getLocalData(): List<ReportFeedItemModel>?

    /**
     * Clears the cached advertisement data from the feed repository.
     */
    fun clearAdsCache()

    /**
     * Determines whether the advertisement informational dialog should be displayed.
     *
     * @return True if the ads info dialog should be shown, false otherwise.
     */
    suspend fun shouldShowAdsInfoDialog(): Boolean

    /**
     * Sets whether the advertisement informational dialog should be displayed in the feed.
     *
     * @param show A boolean indicating whether the ads info dialog should be shown.
     */
    suspend fun setShouldShowAdsInfoDialog(show: Boolean)
}
