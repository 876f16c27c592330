package app.ui.util

/**
 * Holds an amount of one RelativeTimeUnit, for example value 3 with HOUR.
 */
data class RelativeTimeDifference(val value: Long, val unit: RelativeTimeUnit)
