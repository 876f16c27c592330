/*
 * Implements the feed repository by combining a remote feed source, a local cache of report items,
 * an ads data source and preferences that record when feed action items were dismissed. Fetches go
 * through getFeed, which reads the user id from the auth store, queries the remote source and, on
 * success, caches the report items of the first page. getHomeFeedByPage builds on getFeed,
 * converts the result into a home-feed response and sends non-fatal mapping errors to the crash
 * reporter. The remaining methods pass straight through to the ads manager, the ads data source or
 * the settings preferences.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import ads.AdManager
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.Mappers.toDomain
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.Mappers.toFeedItemDtoList
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.Mappers.toHomeFeedItemsResponse
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.FeedRepository
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItemsResponse
import cl.lorviria.panicbuttonandroid.app.ui.feed.FeedActionItemSettingsPreferences
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.models.reports.ReportFeedItemModel
import app.crash.CrashReporter
import java.util.Date
import result.Result
import result.TimeInMillis

internal class DefaultFeedRepository(
    private val localDataSource: FeedLocalDataSource,
    private val remoteDataSource: FeedRemoteDataSource,
    private val feedAdsDataSource: FeedAdsDataSource,
    private val adsManager: AdManager,
    private val feedActionItemSettingsPreferences: FeedActionItemSettingsPreferences,
    private val crashTracker: CrashReporter,
    private val getReportTypeByIdSync: GetReportTypeByIdSync = GetReportTypeByIdSync(),
    private val authStore: AuthenticationStoreAdapter,
    private val shouldIncludeAdsInFeed: Boolean,
) : FeedRepository {

    /**
     * Failures are returned untouched and never cached. When onNonFatalError is null, item parse
     * errors during caching are not reported through it.
     */
    override suspend fun getFeed(
        query: String,
        latitude: Double,
        longitude: Double,
        page: Int,
        pageSize: Int,
        onNonFatalError: ((Throwable) -> Unit)?,
    ): Result<FeedResponseDto> {
        val result = remoteDataSource.getFeed(
            userId = authStore.getUserId(),
            query = query,
            latitude = latitude,
            longitude = longitude,
            page = page,
            pageSize = pageSize,
            includeAds = shouldIncludeAdsInFeed,
        )

        // Caching finishes before the result is returned, so getLocalData already reflects this
        // first page by the time the caller sees it.
        if (result is Result.Success) {
            saveFeedItemsLocallyIfRequired(result.value, page, onNonFatalError)
        }

        return result
    }

    /**
     * Errors reported while caching and while converting to the home response both go to the crash
     * reporter. Report types are looked up synchronously by id during conversion, and a failure
     * passes through unchanged.
     */
    override suspend fun getHomeFeedByPage(
        query: String,
        latitude: Double,
        longitude: Double,
        page: Int,
        pageSize: Int,
    ): Result<HomeFeedItemsResponse> =
        when (val result = getFeed(query, latitude, longitude, page, pageSize) { error -> crashTracker.logThrowable(error) }) {
            is Result.Success -> Result.Success(result.value.toHomeFeedItemsResponse(getReportTypeByIdSync::invoke) { error -> crashTracker.logThrowable(error) })
            is Result.Failure -> result
        }

    /**
     * Returns the cached rows as domain models, as written by the most recent first-page fetch
     * that contained reports.
     */
    override fun getLocalData(): List<ReportFeedItemModel> =
        localDataSource.get().map { it.toDomain() }

    override fun clearAdsCache() = adsManager.destroy()

    override suspend fun shouldShowAdsInfoDialog(): Boolean =
        feedAdsDataSource.shouldShowAdsInfoDialog()

    override suspend fun setShouldShowAdsInfoDialog(shouldShow: Boolean) =
        feedAdsDataSource.setShouldShowAdsInfoDialog(shouldShow)

    /**
     * The no-argument variants stamp the current wall-clock time as epoch milliseconds, taken from
     * getNowInMillis.
     */
    override fun updateLastTimeAddressFeedItemClosed() =
        updateLastTimeAddressFeedItemClosed(getNowInMillis())

    override fun updateLastTimeAddressFeedItemClosed(time: Long) {
        feedActionItemSettingsPreferences.updateLastTimeHomeFeedItemClosed(TimeInMillis(time))
    }

    override fun getLastTimeAddressFeedItemClosed(): Long =
        feedActionItemSettingsPreferences.lastTimeFeedHomeItemClosed.value

    override fun getTimesNotificationsItemWasClosed(): Int =
        feedActionItemSettingsPreferences.timesNotificationsItemWasClosed

    override fun updateLastTimeNotificationsFeedItemClosed() =
        updateLastTimeNotificationsFeedItemClosed(getNowInMillis())

    override fun updateLastTimeNotificationsFeedItemClosed(time: Long) {
        feedActionItemSettingsPreferences.updateLastTimeNotificationsFeedItemClosed(TimeInMillis(time))
    }

    override fun getLastTimeFeedNotificationsItemClosed(): Long =
        feedActionItemSettingsPreferences.lastTimeFeedNotificationsItemClosed.value

    private fun getNowInMillis() = Date().time

    private suspend fun saveFeedItemsLocallyIfRequired(
        dto: FeedResponseDto,
        page: Int,
        onNonFatalError: ((Throwable) -> Unit)?,
    ) {
        // A null rawData yields an empty list. Only report items are kept, so ad entries are never
        // cached.
        val items = dto.rawData
            ?.toFeedItemDtoList { onNonFatalError?.invoke(it) }
            .orEmpty()
            .filterIsInstance<NetworkReportFeedItem>()

        // Only a non-empty first page is written. Page 2 with ten reports, or page 1 with only
        // ads, saves nothing and leaves the cache as it was.
        if (items.mustSaveFeedItemsLocally(page)) {
            localDataSource.save(items.map { it.toDomain() })
        }
    }

    private fun List<NetworkReportFeedItem>.mustSaveFeedItemsLocally(page: Int) =
        isNotEmpty() && page.isFirstPage()

    /**
     * Pages are 1-based, matching the remote source's default page of 1.
     */
    private fun Int.isFirstPage() = this == 1
}
