/*
 * Formats dates and times for display, choosing a form by how far the date lies from today: the
 * time of day for today, a yesterday label, a weekday name within the past six days, and otherwise
 * a locale-ordered full date. A DateContext supplies today's date, the date pattern, the 12- or
 * 24-hour preference and the yesterday text. The DateManager converts Date and epoch values and
 * builds the fixed time and weekday formatters. The Date and epoch overloads convert first and
 * then delegate to the LocalDateTime or LocalTime path, so a null input gives an empty string.
 */
package cl.lorviria.messages.common.datetime

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import messages.R
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class DefaultDateFormatter(
    private val dateContext: DateContext,
    override val dateManager: DateManager
) : DateFormatter {

    constructor(context: Context, dateManager: DateManager) : this(
        dateContext = DefaultDateContext(context),
        dateManager = dateManager
    )

    /**
     * Gathers the clock, locale and platform settings behind one interface, so the formatting
     * rules can run against a fixed day or a custom locale.
     */
    interface DateContext {
        val androidContext: Context?
        val customLocale: Locale?
        fun dateTimePattern(): String
        fun is24Hour(): Boolean
        fun now(): LocalDate
        fun yesterdayString(): String
    }

    class DefaultDateContext(
        private val context: Context,
        private val dateTimeFormat: String = "yy MM dd",
        private val yesterdayString: String? = null
    ) : DateContext {

        override val androidContext = context

        /**
         * A supplied yesterdayString wins; the string resource is read from the context only when
         * it is null.
         */
        override fun yesterdayString() = yesterdayString
            ?: androidContext.getString(R.string.safe_date_yesterday)

        override fun now(): LocalDate = LocalDate.now()

        /**
         * dateTimeFormat is a skeleton: Android orders and punctuates its fields for the default
         * locale, and the result feeds DateTimeFormatter.ofPattern in dateFormatterFullDate.
         */
        override fun dateTimePattern(): String = DateFormat.getBestDateTimePattern(
            Locale.getDefault(),
            dateTimeFormat
        )

        /**
         * Always null here, so formatTime keeps each formatter's own locale.
         */
        override val customLocale: Locale? = null

        override fun is24Hour(): Boolean = DateFormat.is24HourFormat(context)
    }


    /**
     * These three are built once from the DateManager at construction. The full-date formatter
     * below is rebuilt on every access, so it follows the current pattern from dateContext.
     */
    private val timeFormatter12h = dateManager.buildDateTimeFormatterWith(DateTimeFormat.HOUR_12)
    private val timeFormatter24h = dateManager.buildDateTimeFormatterWith(DateTimeFormat.HOUR_24)
    private val dateFormatterDayOfWeek = dateManager.buildDateTimeFormatterWith(DateTimeFormat.DAY_WEEK)
    private val dateFormatterFullDate: DateTimeFormatter get() = DateTimeFormatter.ofPattern(dateContext.dateTimePattern())

    private fun isToday(date: LocalDate): Boolean = (date == dateContext.now())
    private fun isYesterday(date: LocalDate): Boolean = (date == dateContext.now().minusDays(1))
    /**
     * The lower bound is inclusive and six days back: with today on the 10th, the 4th through the
     * 10th pass. Dates after today also satisfy this check.
     */
    private fun isWithinLastWeek(date: LocalDate): Boolean = date >= dateContext.now().minusDays(6)

    override fun formatDate(dateTime: LocalDateTime?): String {
        if (dateTime == null) return ""

        val date = dateTime.toLocalDate()

        // Branch order matters, because isWithinLastWeek also holds for today and yesterday. It
        // must be tested after them so those days keep their own labels.
        return when {
            isToday(date) -> {
                formatTime(dateTime.toLocalTime())
            }
            isYesterday(date) -> {
                dateContext.yesterdayString()
            }
            isWithinLastWeek(date) -> {
                dateFormatterDayOfWeek.format(date)
            }
            else -> {
                dateFormatterFullDate.format(date)
            }
        }
    }


    override fun formatDateTime(time: Long?): String {
        if (time == null) return ""
        // Epoch milliseconds are read in the DateManager's zone before the day comparisons, so the
        // same instant can fall on a different day in another zone.
        return formatDate(dateManager.toLocalDateTime(time))
    }

    override fun formatTime(localTime: LocalTime?): String {
        if (localTime == null) return ""

        // Determine the formatter based on user preference (12-hour or 24-hour)
        val formatter = if (dateContext.is24Hour()) {
            // Use 24-hour format without AM/PM
            timeFormatter24h
        } else {
            // Use 12-hour format with AM/PM
            timeFormatter12h
        }

        // Format the time using the custom locale if available, otherwise use the default
        return dateContext.customLocale?.let { customLocale ->
            formatter.withLocale(customLocale).format(localTime)
        } ?: formatter.format(localTime)
    }

    override fun getRelativeTime(
        time: Long?,
        base: Long?,
        resolution: RelativeTimeResolution
    ): String? {
        if (time == null) return null
        // A null base measures the span from the current wall-clock time.
        val reference = base ?: System.currentTimeMillis()
        // Spans shorter than the chosen resolution are expressed in that unit rather than a finer
        // one. FORMAT_ABBREV_RELATIVE asks for abbreviated unit words.
        return DateUtils.getRelativeTimeSpanString(
            time,
            reference,
            resolution.toAndroidMinResolution(),
            DateUtils.FORMAT_ABBREV_RELATIVE
        )?.toString()
    }

    override fun formatDate(date: Date?): String {
        return formatDate(
            dateTime = date?.let {  dateManager.toLocalDateTime(it) }
        )
    }

    override fun formatTime(date: Date?): String {
        return formatTime(
            localTime = date?.let { dateManager.toLocalTime(it) }
        )
    }
}
