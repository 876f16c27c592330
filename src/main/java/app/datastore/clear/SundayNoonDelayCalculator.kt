package app.datastore.clear

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Times the weekly local reminder: the first run waits until the next Sunday at 12:00:00, then it
 * repeats every week.
 */
object SundayNoonDelayCalculator {
    // Example: Friday 12:00 gives 48 hours, 172,800,000 ms. Once this week's Sunday noon has
    // passed, next week's is used, so the result is never negative.
    fun millisUntilSundayNoon(): Long {
        val now = Calendar.getInstance()
        val sundayNoon = (now.clone() as Calendar).apply {
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        while (sundayNoon.timeInMillis < now.timeInMillis) {
            sundayNoon.add(Calendar.WEEK_OF_YEAR, 1)
        }
        return sundayNoon.timeInMillis - now.timeInMillis
    }

    // Weekly interval.
    fun weeklyInterval(): Pair<Long, TimeUnit> = 7L to TimeUnit.DAYS
}
