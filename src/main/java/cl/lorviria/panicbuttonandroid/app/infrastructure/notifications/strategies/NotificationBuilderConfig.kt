/*
 * Holds every setting used to build a notification. Only channelId and contentIntent must be
 * given; all other values have defaults.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat

import cl.lorviria.panicbuttonandroid.app.R

/**
 * The defaults are high priority, auto-cancel, the white notification icon and pink colour. There
 * is no style, category or full-screen intent, and it is not a group summary.
 */
data class NotificationBuilderConfig(
    val channelId: String,
    val contentIntent: PendingIntent?,
    val soundUri: Uri? = buildDefaultSoundUri(),
    val priority: Int = NotificationCompat.PRIORITY_HIGH,
    val style: NotificationCompat.Style? = null,
    val smallIcon: Int = R.drawable.ic_notification_white_24px,
    val color: Int = R.color.pink,
    val autoCancel: Boolean = true,
    val isGroupSummary: Boolean = false,
    val category: String? = null,
    val fullScreenIntentConfig: FullScreenIntentConfig? = null
) {
    companion object {
        /**
         * Kotlin evaluates this default each time a config is made without a soundUri, so each one
         * asks RingtoneManager again.
         */
        private fun buildDefaultSoundUri(): Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }
}
