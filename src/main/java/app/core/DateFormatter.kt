/*
 * Parses the creation timestamps of comments, notifications and reports, read as UTC "yyyy-MM-dd
 * HH:mm:ss", into Calendars shown in the device zone. From these it builds day numbers, month
 * names from the months string array, and zero-padded HH:mm strings. The parse helpers return null
 * on any failure, and the public extensions turn null into 0 or an empty string. The file also
 * holds a few unrelated helpers: a density-prefixed key, Boolean-to-visibility mapping and a
 * random salt.
 */
package app.core

import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.shared.data.database.entities.Comment
import cl.lorviria.shared.data.database.entities.Notification
import cl.lorviria.shared.data.database.entities.reports.Report

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.TimeZone

/**
 * Utilities used to format the dates.
 */
private fun parseCommentDate(comment: Comment): Calendar? {
    try {
        val calendar = Calendar.getInstance()
        // An empty created_at skips parsing, so the current time is returned rather than null.
        if (comment.created_at.length > 0) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val deadlineDate = simpleDateFormat.parse(comment.created_at)
            if (deadlineDate == null) {
                return null
            }
            // The parsed instant is used as is; the calendar presents it in the device zone.
            val l = deadlineDate.time
            calendar.time = Date(l)
        }
        return calendar
    } catch (e: Exception) {
        return null
    }
}
private fun parseNotificationDate(notification: Notification): Calendar? {
    try {
        val calendar = Calendar.getInstance()
        // An empty createdAt behaves the same way as in parseCommentDate and yields the current
        // time.
        if (notification.createdAt.length > 0) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val deadlineDate = simpleDateFormat.parse(notification.createdAt)
            if (deadlineDate == null) {
                return null
            }
            val l = deadlineDate.time
            calendar.time = Date(l)
        }
        return calendar
    } catch (e: Exception) {
        return null
    }
}
/**
 * There is no empty-string check here, so an empty createdAt makes parse throw and the result is
 * null.
 */
private fun parseReportDate(report: Report): Calendar? {
    try {
        val deadlineDate =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(report.createdAt) ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = Date(deadlineDate.time)
        return calendar
    } catch (e: Exception) {
        return null
    }
}
/**
 * Get the day number ( from 1 to 31 ) from the report's creation date.
 */
fun Report.getReportDayOfMonth(): Int {
    val parseReportDate = parseReportDate(this)
    return if (parseReportDate != null) {
        // The result is 1 to 31 for a parsed date, and 0 means the date could not be read.
        parseReportDate[Calendar.DAY_OF_MONTH]
    } else 0
}
/**
 * Get the name of the month of a Comment object's creation date.
 */
fun Comment.getCommentMonth(): String {
    val parseCommentDate = parseCommentDate(this)
    if (parseCommentDate != null) {
        // Calendar.MONTH is zero-based (January is 0), so it indexes the array directly, and the
        // array needs at least 12 entries.
        return MainApplication.instance.getResources()
            .getStringArray(R.array.months)[parseCommentDate[Calendar.MONTH]]
    }
    return ""
}
/**
 * Get the name of the month of a Notification object's creation date.
 */
fun Notification.getNotificationMonth(): String {
    val parseNotificationDate = parseNotificationDate(this)
    if (parseNotificationDate != null) {
        return MainApplication.instance.getResources()
            .getStringArray(R.array.months)[parseNotificationDate[Calendar.MONTH]]
    }
    return ""
}
/**
 * Get the name of the month of a Report object's creation date.
 */
fun Report.getReportMonth(): String {
    val parseReportDate = parseReportDate(this)
    if (parseReportDate != null) {
        return MainApplication.instance.getResources()
            .getStringArray(R.array.months)[parseReportDate[Calendar.MONTH]]
    }
    return ""
}
/**
 * Get the time from the report's creation date, in format (HH:mm).
 */
fun Report.getReportTime(): String {
    var time = ""
    // Returns an empty string when the date cannot be parsed.
    val parseReportDate = parseReportDate(this) ?: return time
    val hour = parseReportDate[Calendar.HOUR_OF_DAY]
    val minute = parseReportDate[Calendar.MINUTE]
    // Both parts are padded to two digits, so hour 7 and minute 5 give "07:05", and 14:30 stays
    // "14:30".
    if (hour < 10) {
        time = time + "0" + hour
    } else {
        time = "" + time + hour
    }
    val hourPart = "$time:"
    return if (minute < 10) {
        hourPart + "0" + minute
    } else {
        "" + hourPart + minute
    }
}
/**
 * Formats a timestamp as "<day name> H:mm hs" in local time.
 */
fun String.formatDisplayDate(): String {
    val minutePart: String
    // No zone is set on the formatter, so the string is parsed in the device zone. The zone's
    // current offset is then added, which in a zone at UTC−3 turns 12:00:00 into 9:00.
    val parse = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this) ?: return ""
    val calendar = Calendar.getInstance()
    calendar.time = Date(
        parse.getTime() + TimeZone.getDefault().getOffset(
            System.currentTimeMillis()
        )
    )
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives a 0 to 6 index into the days
    // array.
    val dayIndex = calendar[Calendar.DAY_OF_WEEK] - 1
    val dayName = MainApplication.instance.applicationContext.getResources().getStringArray(R.array.days)[dayIndex]
    val hour = calendar[Calendar.HOUR_OF_DAY]
    val minute = calendar[Calendar.MINUTE]
    // The hour is not padded but the minute is, giving a result such as "Monday 9:05 hs".
    val dayAndHour = dayName + " " + hour + ":"
    if (minute < 10) {
        minutePart = "0" + minute
    } else {
        minutePart = minute.toString()
    }
    return """$dayAndHour$minutePart hs"""
}
/**
 * Prefixes the receiver with the density string resource and an underscore.
 */
fun String.densityKey(): String {
    return MainApplication.instance.getString(R.string.density) + "_" + this
}
/**
 * False maps to GONE, which also removes the view from the layout.
 */
fun Boolean.toVisibility() : Int {
    return if(this){ View.VISIBLE } else { View.GONE }
}
/**
 * Get a random six-character salt.
 */
fun generateSalt(): String {
    val charPool = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
    val stringBuilder = StringBuilder()
    val randomGenerator = Random()
    while (stringBuilder.length < 6) {
        // nextFloat is in [0, 1), so the index stays within 0 to 35, and characters may repeat.
        val index = (randomGenerator.nextFloat() * charPool.length).toInt()
        stringBuilder.append(charPool[index])
    }
    return stringBuilder.toString()
}
