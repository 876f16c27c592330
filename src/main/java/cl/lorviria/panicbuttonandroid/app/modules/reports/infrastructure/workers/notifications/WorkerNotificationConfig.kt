/*
 * Inputs for WorkerNotificationBuilder: a channel ID, resource IDs for text and icons, and the
 * cancel PendingIntent. A null content leaves out the body text.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications

import android.app.PendingIntent

data class WorkerNotificationConfig(
    val channelId: String,
    val channelName: Int,
    val title: Int,
    val content: Int?,
    val ticker: Int,
    val smallIcon: Int,
    val isIndeterminateProgress: Boolean,
    val cancelActionTitle: Int,
    val cancelActionIcon: Int,
    val cancelPendingIntent: PendingIntent
)
