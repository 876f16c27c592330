package cl.lorviria.messages.common.datetime

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Date

/**
 * DefaultDateManager centralizes all date-time conversions and formatting logic.
 *
 * This object provides utility functions for handling dates, times, and formatting
 * using the ThreeTenABP library. It ensures all date-related operations are performed
 * with a consistent configuration, such as a default time zone.
 */
object DefaultDateManager : DateManager {

    /**
     * Holds the default time zone used for date-time calculations.
     * Initialized with the system's default zone ID when [initialize] is called.
     */
    private lateinit var defaultZoneId: ZoneId

    /**
     * Initializes the DefaultDateManager with the given application context.
     *
     * This method must be called once before using any other functions in this class.
     * It ensures that ThreeTenABP is initialized and the default time zone is set to the system default.
     *
     * @param appContext The application context used to initialize ThreeTenABP.
     */
    override fun initialize(appContext: Context) {
        // ThreeTenABP loads its time-zone rules here, and ZoneId lookups need them, so this must
        // come first.
        AndroidThreeTen.init(appContext)
        // Captured once; a later change to the device zone is ignored until initialize or
        // setDefaultZone runs again.
        defaultZoneId = ZoneId.systemDefault() // Set the default time zone
    }

    /**
     * Sets the default time zone to be used for date-time operations.
     *
     * This method can be used to override the system's default time zone.
     *
     * @param newZoneId The new default [ZoneId].
     */
    internal fun setDefaultZone(newZoneId: ZoneId) {
        defaultZoneId = newZoneId
    }

    /**
     * Every conversion reads defaultZoneId and throws UninitializedPropertyAccessException if
     * initialize has not run.
     */
    override fun toDate(localDateTime: LocalDateTime): Date {
        // In a DST gap the time moves forward by the gap length; in an overlap the earlier offset
        // is used.
        val zonedDateTime = localDateTime.atZone(defaultZoneId)
        return toUtilDate(zonedDateTime)
    }

    /**
     * In a UTC zone, 90_000_000 (day two, 01:00) becomes 86_400_000 (day two, 00:00).
     */
    override fun toDateEpochFromDateTimeEpoch(epoch: Long): Long {
        val localDate = toLocalDateFromEpoch(epoch)
        return toEpochFromLocalDate(localDate)
    }

    /**
     * The zone round-trip leaves the instant unchanged, so the Date holds the same epoch value.
     */
    override fun toDateFromEpoch(epoch: Long): Date {
        val instant = Instant.ofEpochMilli(epoch)
        val zonedDateTime = ZonedDateTime.ofInstant(instant, defaultZoneId)
        return toUtilDate(zonedDateTime)
    }

    override fun toEpochFromLocalDate(localDate: LocalDate): Long {
        // atStartOfDay takes the first valid time, which is not 00:00 when a DST gap falls at
        // midnight.
        return localDate.atStartOfDay(defaultZoneId).toInstant().toEpochMilli()
    }

    override fun toLocalDateFromEpoch(epoch: Long): LocalDate {
        val instant = Instant.ofEpochMilli(epoch)
        val zonedDateTime = ZonedDateTime.ofInstant(instant, defaultZoneId)
        return zonedDateTime.toLocalDate()
    }

    override fun toLocalDateTime(date: Date): LocalDateTime {
        val instant = Instant.ofEpochMilli(date.time)
        return instant.atZone(defaultZoneId).toLocalDateTime()
    }

    override fun toLocalTime(date: Date): LocalTime {
        val instant = Instant.ofEpochMilli(date.time)
        return instant.atZone(defaultZoneId).toLocalTime()
    }

    /**
     * Date.time is already UTC epoch milliseconds; no zone is involved.
     */
    override fun toTimeEpoch(date: Date): Long {
        return date.time // Return epoch in milliseconds
    }

    /**
     * Only "a" and "EEEE" depend on locale, and ofPattern fixes the default locale at build time.
     */
    override fun buildDateTimeFormatterWith(format: DateTimeFormat): DateTimeFormatter {
        val pattern = when (format) {
            DateTimeFormat.HOUR_12 -> "h:mm a"    // 12-hour format with AM/PM
            DateTimeFormat.HOUR_24 -> "HH:mm"     // 24-hour format
            DateTimeFormat.DAY_WEEK -> "EEEE"     // Day of the week
        }
        return DateTimeFormatter.ofPattern(pattern)
    }

    override fun toLocalDateTime(epoch: Long): LocalDateTime {
        val instant = Instant.ofEpochMilli(epoch)
        val zonedDateTime = instant.atZone(defaultZoneId)
        return zonedDateTime.toLocalDateTime()
    }

    /**
     * Converts a [ZonedDateTime] to a [Date].
     *
     * @param zonedDateTime The [ZonedDateTime] object to convert.
     * @return A [Date] representation of the given [ZonedDateTime].
     */
    private fun toUtilDate(zonedDateTime: ZonedDateTime): Date {
        return Date(zonedDateTime.toInstant().toEpochMilli())
    }
}
