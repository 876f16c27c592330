/*
 * Use case that, when invoked, asks the feed repository to clear its ads cache.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

class ClearHomeFeedAdsCache(
    private val feedRepository: FeedRepository
) {
    operator fun invoke() {
        feedRepository.clearAdsCache()
    }
}
