/*
 * String extensions that parse a UTC timestamp into a Date or a Calendar. The default pattern is
 * yyyy-MM-dd HH:mm:ss. When parsing fails they log the error and return null.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

fun String.toCalendar(): Calendar? {
    val date = parseDate()

    if(date == null)
        return null

    val calendar = Calendar.getInstance()
    // The Calendar uses the device's default time zone, so its fields show local time for the
    // parsed UTC instant.
    calendar.time = Date(date.time)

    return calendar
}

fun String.parseDate(format: String = "yyyy-MM-dd HH:mm:ss"): Date? {
    val inputFormatter = SimpleDateFormat(format, Locale.getDefault())
    // The text is read as UTC whatever the device's zone is.
    inputFormatter.timeZone = TimeZone.getTimeZone("UTC")

    return try {
        inputFormatter.parse(this)
    } catch (e: ParseException) {
        Timber.e("Error: ${e.message}")
        null
    }
}
