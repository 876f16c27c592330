/*
 * Holds the resource ids and options that the foreground media notification builder turns into a
 * notification.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload.notifications

import android.app.PendingIntent
import androidx.annotation.DrawableRes

/**
 * A null content leaves the notification's content text unset.
 */
data class MediaForegroundNotificationConfig(
    val channelId: String,
    val channelName: Int,
    val title: Int,
    val content: Int?,
    val ticker: Int,
    val isIndeterminateProgress: Boolean,
    val smallIcon: Int,
    val cancelActionTitle: Int,
    @DrawableRes val cancelActionIcon: Int,
    val cancelPendingIntent: PendingIntent
)
