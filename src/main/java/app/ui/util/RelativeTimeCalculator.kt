/*
 * Turns the gap between two date-times into one whole number and a unit. It picks NOW below a
 * minute, then minutes, hours or days, and integer division truncates the value.
 */
package app.ui.util

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Calculate the relative time difference between start date to end date.
 **/
object RelativeTimeCalculator {

    fun calculateRelativeTime(
        startDateTime: LocalDateTime,
        endDateTime: LocalDateTime
    ): RelativeTimeDifference {
        // The gap is negative when start is after end, and then it falls into the NOW branch with
        // that negative value.
        val diffTimeSec = ChronoUnit.SECONDS.between(startDateTime, endDateTime)
        // Thresholds in seconds: minute (60), hour (3600), day (86400)
        return when {
            diffTimeSec < 60L -> {
                RelativeTimeDifference(
                    value = diffTimeSec,
                    unit = RelativeTimeUnit.NOW,
                )
            }

            diffTimeSec < 3600L -> {
                RelativeTimeDifference(
                    value = diffTimeSec / 60,
                    unit = RelativeTimeUnit.MINUTE
                )
            }

            // Example: 7500 seconds is below 86400, so 7500 / 3600 gives 2 HOUR and the other 300
            // seconds are dropped.
            diffTimeSec < 86400L -> {
                RelativeTimeDifference(
                    value = diffTimeSec / 3600,
                    unit = RelativeTimeUnit.HOUR
                )
            }

            else -> {
                RelativeTimeDifference(
                    value = diffTimeSec / 86400,
                    unit = RelativeTimeUnit.DAY
                )
            }
        }
    }

    /**
     * As a member extension, this can be called only with RelativeTimeCalculator in scope, for
     * example inside with(RelativeTimeCalculator).
     */
    fun LocalDateTime.calculateRelativeTimeFromNow(): RelativeTimeDifference {
        val now = LocalDateTime.now()
        return calculateRelativeTime(this, now)
    }
}
