/*
 * Decides whether the home feed shows the prompt to enable notifications, which happens only while
 * notifications are off and the closing history allows it. The close time and close count come
 * from FeedRepository, and once both are nonzero the exponential strategy in FeedActionItemUtils
 * decides. Any exception is logged and hides the prompt.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import timber.log.Timber

class MustShowNotificationsFeedItem(
    private val feedRepository: FeedRepository,
    private val areNotificationsEnabled: AreNotificationsEnabled
) {

    operator fun invoke(): Boolean {
        return try {
            // Because && short-circuits, the repository is read only when notifications are
            // disabled.
            !areNotificationsEnabled() && differenceIsTheNeededToShowNotificationsItem()
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    private fun differenceIsTheNeededToShowNotificationsItem(): Boolean {
        val notificationFeedItemClosedDate: Long = feedRepository.getLastTimeFeedNotificationsItemClosed()

        // If the user never close it, should show by default
        if (notificationFeedItemClosedDate == 0L) {
            return true
        }

        val notificationItemClosedCount: Int = feedRepository.getTimesNotificationsItemWasClosed()

        // If the user never close it, should show by default
        if (notificationItemClosedCount == 0) {
            return true
        }

        return FeedActionItemUtils.shouldShowItemByExponentialStrategy(
            timestamp = notificationFeedItemClosedDate,
            timesShown = notificationItemClosedCount
        )
    }
}
