/*
 * Single-method contract that turns a WorkerNotificationConfig into an Android Notification.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications

import android.app.Notification

fun interface NotificationBuilder {
    fun build(config: WorkerNotificationConfig): Notification
}
