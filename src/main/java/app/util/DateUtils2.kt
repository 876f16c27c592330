/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text and a Date or epoch millis, building a new
 * SimpleDateFormat on every call so that no formatter instance is shared.
 */
package app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun parseDate(date: String) : Date {
        // Parsing uses the default time zone while formatDate writes UTC, so a string parsed on a
        // device set to UTC+2 and formatted back comes out two hours earlier. Unparseable text
        // throws ParseException.
        val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return dateTimeFormatter.parse(date)
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun parseDateMillis(date: String) : Long {
        val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return dateTimeFormatter.parse(date).time
    }

    @JvmStatic
    fun formatDate(millis: Long): String{
        val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        dateTimeFormatter.timeZone = TimeZone.getTimeZone("UTC")

        return dateTimeFormatter.format(Date(millis))
    }
}
