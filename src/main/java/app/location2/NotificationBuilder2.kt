/*
 * Contract for producing a platform Notification, with a config of title, content, sticky flag and
 * optional content PendingIntent.
 */
package app.location2

import android.app.Notification
import android.app.PendingIntent

interface NotificationBuilder2 {

    fun createNotification(): Notification

    data class NotificationConfig(
        val title: String,
        val content: String,
        val sticky: Boolean,
        val contentIntent: PendingIntent?
    )
}
