/*
 * Turns a PushNotification into an Android Notification, either from just a tap PendingIntent or
 * from a full NotificationBuilderConfig. createBuilder returns the unbuilt
 * NotificationCompat.Builder so callers can adjust it before building.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.Notification
import android.app.PendingIntent

import androidx.core.app.NotificationCompat

import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

interface NotificationBuilder {
    fun createBuilder(notificationModel: PushNotification, config: NotificationBuilderConfig): NotificationCompat.Builder
    fun build(notificationModel: PushNotification, intent: PendingIntent?): Notification
    fun build(notificationModel: PushNotification, config: NotificationBuilderConfig): Notification
}
