/*
 * Feeds the Paging library's page-keyed list with home feed items fetched through the GetHomeFeed
 * use case for one feed type and one location. Each load builds request params from the fixed
 * constructor values plus a page index and requested size, runs the use case in the supplied
 * coroutine scope, and passes the items to the paging callback along with the neighbouring page
 * key. A successful load also reports impressions for the items it received. A failure is logged
 * and recorded together with its coordinates and page details, then surfaced through viewState,
 * which the UI observes for loading, empty, ok and error states.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.GetHomeFeed
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedActionItemAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.feed.FeedViewState
import app.crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class FeedPaginationUiSource(
    private val feedType: String,
    private val latitude: Double,
    private val longitude: Double,
    private val getFeedByType: GetHomeFeed,
    private val feedActionItemAnalytics: FeedActionItemAnalytics,
    private val workScope: CoroutineScope,
    private val crashTracker: CrashReporter = CrashReporter
) : PageKeyedDataSource<Int, HomeFeedItem>() {

    /**
     * loadInitial sets LOADING first and then EMPTY_STATE, OK or ERROR_ON_FIRST_PAGE, while
     * loadAfter and loadBefore only ever write ERROR_WITH_NEXT_PAGE on failure.
     */
    val viewState = MutableLiveData<FeedViewState>()

    private fun trackImpressionEvent(feedItems: List<HomeFeedItem>) {
        feedActionItemAnalytics.trackImpression(feedItems)
    }

    /**
     * The next key is derived from the currentPage the response reports, not from params.key, so a
     * response reporting page 2 yields key 3.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, HomeFeedItem>) {
        Timber.tag("PaginationDataSource").d("loadAfter ${params.key}")
        // launch returns immediately, so the paging callback is invoked later from inside the
        // coroutine.
        workScope.launch {
            when (val result = getFeedByType.invoke(
                GetHomeFeed.Params(
                    feedType,
                    latitude,
                    longitude,
                    params.key,
                    params.requestedLoadSize
                )
            )) {

                is Result.Success -> {
                    val feed = result.value;
                    callback.onResult(feed.feedItems, feed.currentPage + 1)

                    trackImpressionEvent(result.value.feedItems)
                }

                is Result.Failure -> {
                    Timber.e(result.throwable)
                    crashTracker.recordWithLogs(
                        result.throwable, "coords: " +
                                "{$latitude,$longitude}" + " | page: ${params.key} | pageSize: ${params.requestedLoadSize}"
                    )
                    // On this branch callback.onResult is not called, so the error reaches the UI
                    // only through viewState.
                    viewState.value = FeedViewState.ERROR_WITH_NEXT_PAGE
                }
            }
        }
    }

    /**
     * Works like loadAfter but steps the key down, so a response reporting currentPage 3 yields
     * previous key 2.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, HomeFeedItem>) {
        Timber.tag("PaginationDataSource").d("loadBefore ${params.key}")
        workScope.launch {
            when (val result = getFeedByType.invoke(
                GetHomeFeed.Params(
                    feedType,
                    latitude,
                    longitude,
                    params.key,
                    params.requestedLoadSize
                )
            )) {

                is Result.Success -> {
                    val feed = result.value;
                    callback.onResult(feed.feedItems, feed.currentPage - 1)

                    trackImpressionEvent(result.value.feedItems)

                }

                is Result.Failure -> {
                    Timber.e(result.throwable)

                    crashTracker.recordWithLogs(
                        result.throwable, "coords: " +
                                "{$latitude,$longitude}" + " | page: ${params.key} | pageSize: ${params.requestedLoadSize}"
                    )
                    viewState.value = FeedViewState.ERROR_WITH_NEXT_PAGE
                }

            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, HomeFeedItem>
    ) {
        // The first request is always for page 1, whatever initial key the paging params carry.
        val initialPageIndex = 1
        Timber.tag("PaginationDataSource").d("loadInitial")
        // This is set synchronously before the coroutine starts, so observers see LOADING before
        // any result arrives.
        viewState.value = FeedViewState.LOADING
        workScope.launch {
            when (val result = getFeedByType.invoke(
                GetHomeFeed.Params(
                    feedType,
                    latitude,
                    longitude,
                    initialPageIndex,
                    params.requestedLoadSize
                )
            )) {

                is Result.Success -> {
                    val feed = result.value;

                    // A zero or negative total ends the load with EMPTY_STATE and leaves the
                    // coroutine without calling callback.onResult.
                    if (feed.totalCount <= 0) {
                        viewState.value = FeedViewState.EMPTY_STATE
                        return@launch
                    }
                    // Position 0 together with totalCount tells paging how many items exist in
                    // total. The null previous key stops loads before this page, and the next key
                    // is currentPage + 1, so page 1 gives 2.
                    callback.onResult(feed.feedItems, 0, feed.totalCount, null, feed.currentPage + 1)
                    viewState.value = FeedViewState.OK

                    trackImpressionEvent(result.value.feedItems)
                }

                is Result.Failure -> {
                    Timber.e(result.throwable)

                    // The log records the fixed initialPageIndex, because that is the page this
                    // request used.
                    crashTracker.recordWithLogs(
                        result.throwable, "coords: " +
                                "{$latitude,$longitude}" + " | page: $initialPageIndex | pageSize: ${params.requestedLoadSize}"
                    )
                    viewState.value = FeedViewState.ERROR_ON_FIRST_PAGE
                }
            }
        }
    }
}
