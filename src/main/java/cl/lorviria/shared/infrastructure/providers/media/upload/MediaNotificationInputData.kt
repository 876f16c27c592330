/*
 * Holds the settings for an upload notification: channel, text and icon resource ids, progress
 * style and an optional id, most of them defaulting to shared notification resources.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import notification.NotificationDrawables
import notification.NotificationStrings

data class MediaNotificationInputData(
    val channelId: String = CHANNEL_ID,
    val channelName: Int = NotificationStrings.channel_name,
    val title: Int = NotificationStrings.title,
    val ticker: Int = NotificationStrings.ticker,
    val content: Int? = null,
    val isIndeterminateProgress: Boolean = false,
    val smallIcon: Int = NotificationDrawables.icon,
    val cancelActionTitle: Int = NotificationStrings.cancel_action_title,
    val cancelActionIcon: Int = NotificationDrawables.icon,
    val notificationId: Int? = null
) {

    companion object {
        /**
         * Default channel id, used when a caller passes no other channel.
         */
        const val CHANNEL_ID = "lorviria_upload_media"
    }
}
