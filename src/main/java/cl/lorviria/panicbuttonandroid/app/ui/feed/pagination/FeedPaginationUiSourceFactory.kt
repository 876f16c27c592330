/*
 * Supplies the Paging library with a new FeedPaginationUiSource each time it asks for one, built
 * from the same feed type, coordinates, use case, analytics and coroutine scope. Every instance it
 * creates is also published through mutableLiveData, so callers can reach the current source's
 * viewState.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.GetHomeFeed
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedActionItemAnalytics
import kotlinx.coroutines.CoroutineScope

class FeedPaginationUiSourceFactory(
    private val feedType: String,
    private val latitude: Double,
    private val longitude: Double,
    private val getHomeFeed: GetHomeFeed,
    private val actionItemAnalytics: FeedActionItemAnalytics,
    private val workScope: CoroutineScope
) :
    DataSource.Factory<Int, HomeFeedItem>() {
    val mutableLiveData = MutableLiveData<FeedPaginationUiSource>()
    override fun create(): DataSource<Int, HomeFeedItem> {
        val feedPaginationDataSource = FeedPaginationUiSource(
            feedType,
            latitude,
            longitude,
            getHomeFeed,
            actionItemAnalytics,
            workScope,
        )
        // Each create replaces the previously published source, so observers always see the latest
        // instance. LiveData's value setter must run on the main thread.
        mutableLiveData.value = feedPaginationDataSource
        return feedPaginationDataSource
    }
}
