/*
 * Fetches one page of the home feed from the repository and turns it into a Response, or wraps a
 * repository failure in FeedItemsException. On success it first decides where an action item could
 * go, then asks two suspend checks which action, if any, is pending, and adds at most one item to
 * the page. The reported totalCount is the size of the returned list, not the server total.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import result.Result
import timber.log.Timber

/**
 * Loads a page of the home feed and, when an action is pending (set address or
 * enable notifications), inserts an 'ActionHomeFeedItem' at the smaller of the
 * page size and 'defaultActionItemPosition'.
 */
class GetHomeFeed(
    private val feedRepository: FeedRepository,
    private val mustShowNotificationsFeedItem: MustShowNotificationsFeedItem,
    private val mustShowAddressFeedItem: MustShowAddressFeedItem
) {
    companion object {
        const val INITIAL_PAGE = 1
        const val DEFAULT_PAGE_SIZE = 20

        private const val TAG = "GetHomeFeed"
    }

    data class Params(
        val feedType: String,
        val latitude: Double,
        val longitude: Double,
        val page: Int,
        val requestedLoadSize: Int,
        val defaultActionItemPosition: Int = 2
    )

    data class Response(
        val feedItems: List<HomeFeedItem>,
        val totalCount: Int,
        val currentPage: Int
    )

    private data class UpdatedFeedItems(
        val feedItems: List<HomeFeedItem>,
        val totalCount: Int
    ) {
        /**
         * totalCount becomes the list size, so a full page of 20 with an action item reports 21,
         * whatever feed.total was.
         */
        constructor(feedItems: List<HomeFeedItem>) : this(feedItems, feedItems.size)
    }

    suspend operator fun invoke(params: Params): Result<Response> {
        val getHomeFeedByPageResult: Result<HomeFeedItemsResponse> =
            feedRepository.getHomeFeedByPage(
                type = params.feedType,
                latitude = params.latitude,
                longitude = params.longitude,
                page = params.page,
                pageSize = params.requestedLoadSize
            )

        return when (getHomeFeedByPageResult) {
            is Result.Success -> {
                val feed = getHomeFeedByPageResult.value

                // A non-positive total yields an empty list even if the page carried items, and
                // neither must-show check is called.
                if (feed.total <= 0) {
                    Timber.tag(TAG)
                        .d("Total {${feed.total}} <= 0 for page {${params.page}}, returning empty list")
                    return Result.Success(Response(emptyList(), 0, feed.currentPage))
                }

                val pageItemsSize = feed.feedItems.size
                if (pageItemsSize == 0) {
                    Timber.tag(TAG).d("Current feed page {${params.page}} is empty")
                }

                val updatedFeedItems =
                    mapWithActionItem(
                        feedItems = feed.feedItems,
                        pageItemsSize = pageItemsSize,
                        defaultActionItemPosition = params.defaultActionItemPosition
                    )

                val response = Response(
                    updatedFeedItems.feedItems,
                    updatedFeedItems.totalCount,
                    feed.currentPage
                )

                Result.Success(response)
            }

            is Result.Failure -> {
                // The repository's throwable is kept as the cause, so callers see one exception
                // type for every fetch failure.
                Result.Failure(FeedItemsException(getHomeFeedByPageResult.throwable))
            }
        }
    }

    private suspend fun mapWithActionItem(
        feedItems: List<HomeFeedItem>,
        pageItemsSize: Int,
        defaultActionItemPosition: Int
    ): UpdatedFeedItems {
        // The position is worked out before the must-show checks, so an empty page returns
        // unchanged without calling them.
        val actionItemPosition: Int = calculateActionItemPositionWith(
            pageItemsSize = pageItemsSize,
            feedItemsSize = feedItems.size,
            currentPosition = defaultActionItemPosition
        ) ?: return UpdatedFeedItems(feedItems)

        val actionFeedItem: HomeFeedItem.ActionHomeFeedItem
            = getActionFeedItemToAdd() ?: return UpdatedFeedItems(feedItems)

        // MutableList.add accepts an index equal to the size and appends there, but a larger index
        // would throw IndexOutOfBoundsException.
        if (actionItemPosition > feedItems.size) {
            Timber.tag(TAG)
                .w("actionItemPosition {$actionItemPosition} is greater than feedItems size {${feedItems.size}}")
            return UpdatedFeedItems(feedItems)
        }

        // With one item and the default position 2, the position is 1, so the action item is
        // appended and the list holds two items.
        return feedItems.toMutableList().apply {
            add(actionItemPosition, actionFeedItem)
        }.let { updatedList ->
            UpdatedFeedItems(updatedList)
        }
    }

    private suspend fun getActionFeedItemToAdd(): HomeFeedItem.ActionHomeFeedItem? {
        // The address check runs first, and the notifications check runs only when no address
        // prompt is needed, so only one action can be chosen.
        return if (mustShowAddressFeedItem.invoke()) {
            HomeFeedItem.ActionHomeFeedItem(HomeFeedActionType.SET_ADDRESS)
        } else if (mustShowNotificationsFeedItem.invoke()) {
            HomeFeedItem.ActionHomeFeedItem(HomeFeedActionType.ENABLE_NOTIFICATIONS)
        } else {
            null
        }
    }

    private fun calculateActionItemPositionWith(
        pageItemsSize: Int,
        feedItemsSize: Int,
        currentPosition: Int
    ): Int? {
        if (pageItemsSize == 0) {
            return null
        }

        if (feedItemsSize == 0) {
            return null
        }

        // With a page of 5 and position 2 the result is 2. With a page of 1 it is 1, which places
        // the item last.
        return if (pageItemsSize <= currentPosition) {
            pageItemsSize
        } else {
            currentPosition
        }
    }
}
