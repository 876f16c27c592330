/*
 * Contract for turning dates, epoch milliseconds and times into display strings, with nullable
 * inputs, plus a relative-time string whose base and resolution default to null and Day.
 */
package cl.lorviria.messages.common.datetime

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import java.util.Date

interface DateFormatter {

    val dateManager: DateManager

    fun formatDate(dateTime: LocalDateTime?): String
    fun formatDate(date: Date?): String
    fun formatDateTime(time: Long?): String
    fun formatTime(date: Date?): String
    fun formatTime(localTime: LocalTime?): String
    fun getRelativeTime(
        time: Long?,
        base: Long? = null,
        resolution: RelativeTimeResolution = RelativeTimeResolution.Day
    ): String?
}
