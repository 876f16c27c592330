/*
 * Builds the display text for a notification's creation time. It parses createdAt, shifts it by
 * the local zone offset, and hands calendars for that moment and for now to DeviceUtils.
 */
package cl.lorviria.panicbuttonandroid.app.data.extensions

import android.content.Context
import app.core.DeviceUtils
import app.util.DateUtils2
import cl.lorviria.shared.data.database.entities.Notification
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Return the date for notification
 * @param context the context
 */
fun Notification.getNotificationDate(context: Context): String {

    val now = Date()
    // If createdAt can't be parsed, the notification is treated as created right now.
    val created = try {
        DateUtils2.parseDateMillis(this.createdAt)
    } catch (exception: Exception) {
        now.time
    }

    // Adds the default zone's offset at the current instant; at UTC-3 this adds -10,800,000 ms.
    val createdAt = Date(created + TimeZone.getDefault().getOffset(System.currentTimeMillis()))

    val calNow = Calendar.getInstance()
    val calCreated = Calendar.getInstance()
    calCreated.time = createdAt

    return DeviceUtils.formatNotificationTime(context, calCreated, calNow, this)
}
