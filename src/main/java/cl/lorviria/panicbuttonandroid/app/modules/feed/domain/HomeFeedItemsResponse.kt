/*
 * Holds one page of feed items with the total and page number.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

class HomeFeedItemsResponse(
    val feedItems: List<HomeFeedItem>,
    val total: Int,
    val currentPage: Int,
    val countSummaryMap: Map<String, Int>? = null,
)
