/*
 * Records when an action feed item was dismissed, choosing the repository's timestamp update by
 * the item's action type; other types record nothing.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

class UpdateLastTimeItemWasClosed(
    private val feedRepository: FeedRepository,
) {
    operator fun invoke(item: HomeFeedItem.ActionHomeFeedItem) {
        when (item.type) {
            HomeFeedActionType.ENABLE_NOTIFICATIONS ->
                feedRepository.updateLastTimeNotificationsFeedItemClosed()

            HomeFeedActionType.SET_ADDRESS ->
                feedRepository.updateLastTimeAddressFeedItemClosed()

            else -> Unit
        }
    }
}
