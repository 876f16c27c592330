package app.datastore.clear

import java.util.Calendar
import java.util.concurrent.TimeUnit

object SaturdayNoonDelayCalculator {
    // The arguments are not used; the delay is always measured to Saturday noon.
    fun millisUntilSaturdayNoon(hour: Int? = null, minute: Int? = null, second: Int? = null): Long {
        // Example: Thursday 10:00 gives 50 hours, 180,000,000 ms. Once Saturday noon of the
        // current week has passed, the following week's Saturday noon is used.
        val now = Calendar.getInstance()
        val saturdayNoon = saturdayNoon()
        if (!saturdayNoon.after(now)) {
            saturdayNoon.add(Calendar.WEEK_OF_YEAR, 1)
        }
        return saturdayNoon.timeInMillis - now.timeInMillis
    }

    // Saturday (DAY_OF_WEEK = 7) of the current week at 12:00:00.
    private fun saturdayNoon(): Calendar {
        val calendar = Calendar.getInstance()

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        return calendar
    }

    // Weekly interval.
    fun weeklyInterval(): Pair<Long, TimeUnit> = 7L to TimeUnit.DAYS
}
