/*
 * Defaults for the offline-report sync notification: Android string and drawable resource IDs,
 * plus a fixed channel ID and a fixed notification ID in the companion.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications

import cl.lorviria.panicbuttonandroid.app.R

data class SyncOfflineReportsNotificationData(
    val channelName: Int = R.string.title_reports,
    val title: Int = R.string.offline_foreground_notification_title,
    val ticker: Int = R.string.offline_foreground_notification_title,
    val content: Int = R.string.offline_foreground_notification_subtitle,
    val isIndeterminateProgress: Boolean = true,
    val smallIcon: Int = R.drawable.ic_notification_white_24px,
    val cancelIcon: Int = R.drawable.ic_notification_white_24px,
    val cancelTitle: Int = R.string.cancel
) {
    companion object {
        const val CHANNEL_ID = "lorviria_sync_offline_reports"
        const val DEFAULT_NOTIFICATION_ID = 8888
    }
}
