package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import java.util.Date
import timber.log.Timber
import util2.hoursBetween

class MustShowAddressFeedItem(
    private val feedRepository: FeedRepository,
    private val existsPrimaryAddress: ExistsPrimaryAddress
) {

    /**
     * Shown only when no primary address exists, and the close date is read only then. Any
     * exception hides the item instead of failing.
     */
    suspend operator fun invoke(): Boolean {
        return try {
            !existsPrimaryAddress() && differenceIsTheNeededToShowHomeItem()
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    private fun differenceIsTheNeededToShowHomeItem(): Boolean {
        val now = Date()
        val lastAddressFeedItemClosedDate = feedRepository.getLastTimeAddressFeedItemClosed()

        // If the user never close it, should show by default
        if (lastAddressFeedItemClosedDate == 0L) {
            return true
        }

        val hours = now.hoursBetween(lastAddressFeedItemClosedDate)

        // If the user already closed it less than 24 hours ago, don't show it again
        if (hours < 24) {
            return false
        }

        return true
    }
}
