package cl.lorviria.messages.common.datetime

import android.content.Context
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Date

interface DateManager {
    companion object {
        @JvmStatic
        val default: DateManager = DefaultDateManager

        /**
         * Both overloads bind the formatter to DefaultDateManager, so initialize must run before
         * any formatting.
         */
        @JvmStatic
        fun createFormatter(appContext: Context): DefaultDateFormatter {
            return DefaultDateFormatter(appContext, default)
        }

        @JvmStatic
        fun createFormatter(dateContext: DefaultDateFormatter.DateContext): DefaultDateFormatter {
            return DefaultDateFormatter(dateContext, default)
        }
    }

    /**
     * Initializes the DateManager with the given application context.
     *
     * This must be called once before any other operations to ensure proper configuration,
     * including setting up the default time zone.
     *
     * @param appContext The application context used for initializing system-level time settings.
     */
    fun initialize(appContext: Context)

    fun toDate(localDateTime: LocalDateTime): Date

    /**
     * Truncates an instant to local midnight of its own day, in the manager's zone.
     */
    fun toDateEpochFromDateTimeEpoch(epoch: Long): Long

    fun toDateFromEpoch(epoch: Long): Date

    fun toEpochFromLocalDate(localDate: LocalDate): Long

    fun toLocalDateFromEpoch(epoch: Long): LocalDate

    fun toLocalDateTime(date: Date): LocalDateTime

    fun toLocalTime(date: Date): LocalTime

    /**
     * The Date() default is built on each call, so it gives the current time.
     */
    fun toTimeEpoch(date: Date = Date()): Long

    fun buildDateTimeFormatterWith(format: DateTimeFormat): DateTimeFormatter

    fun toLocalDateTime(epoch: Long): LocalDateTime
}
