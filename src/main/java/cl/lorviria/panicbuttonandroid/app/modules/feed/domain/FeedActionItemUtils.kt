/*
 * Decides whether an item is due again by comparing elapsed time since a timestamp with a wait
 * that grows with the count: 48 hours after one, then 3, 7, 10 and finally 15 days. Each check
 * reads the current time from a new TimeProvider.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import app.clock.TimeProvider

object FeedActionItemUtils {

    private const val ONE_TIME = 1
    private const val TWO_TIME = 2
    private const val THREE_TIME = 3
    private const val FOUR_TIME = 4
    private const val AT_THREE_DAYS = 3
    private const val AT_SEVEN_DAYS = 7
    private const val AT_TEN_DAYS = 10
    private const val AT_FIFTEEN_DAYS = 15
    private const val AT_FORTY_EIGHT_HOURS = 48

    private fun diffInDaysWith(nowProvider: TimeProvider, timestamp: Long): Int {
        val diffMillis = nowProvider.currentTimeMillis() - timestamp
        // Integer division truncates, so 71 hours counts as 2 days. With a count of 2 that returns
        // false, since 2 < 3. A future timestamp gives a negative difference, which also returns
        // false.
        val diffDays = diffMillis / (24 * 60 * 60 * 1000)
        return diffDays.toInt()
    }

    private fun diffInHoursWith(nowProvider: TimeProvider, timestamp: Long): Int {
        val diffMillis = nowProvider.currentTimeMillis() - timestamp
        val diffHours = diffMillis / (60 * 60 * 1000)
        return diffHours.toInt()
    }

    fun shouldShowItemByExponentialStrategy(timestamp: Long, timesShown: Int): Boolean {
        val nowProvider = TimeProvider()
        var result = false

        // Counts of zero, negative values and anything above 4 all use the 15-day wait. For
        // example, a count of 9 with a timestamp 16 days ago returns true.
        when(timesShown) {
            ONE_TIME -> {
                result = diffInHoursWith(nowProvider, timestamp) >= AT_FORTY_EIGHT_HOURS
            }

            TWO_TIME -> {
                result = diffInDaysWith(nowProvider, timestamp) >= AT_THREE_DAYS
            }

            THREE_TIME -> {
                result = diffInDaysWith(nowProvider, timestamp) >= AT_SEVEN_DAYS
            }

            FOUR_TIME -> {
                result = diffInDaysWith(nowProvider, timestamp) >= AT_TEN_DAYS
            }

            else -> {
                result = diffInDaysWith(nowProvider, timestamp) >= AT_FIFTEEN_DAYS
            }
        }

        return result

    }

}
