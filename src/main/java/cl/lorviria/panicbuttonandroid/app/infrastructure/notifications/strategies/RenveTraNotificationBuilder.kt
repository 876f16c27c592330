/*
 * Builds alarm-style notifications whose tap target is also shown as a full-screen intent. The
 * companion object holds the parts that must agree: the channel and the config both use CHANNEL_ID
 * and the same alarm sound URI. The single-intent build demands a non-null intent, wraps it into
 * buildAlertConfig, and passes that config through to createBuilder, which applies it to a
 * NotificationCompat.Builder.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.ui.util.ResourceUris
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

/**
 * A [NotificationBuilder] that always includes alarm-style alert attributes:
 * - A high-importance channel ([CHANNEL_ID]) with the alarm sound.
 * - Full-screen intent ([FullScreenIntentConfig]).
 */
class RenveTraNotificationBuilder(private val context: Context) : NotificationBuilder {

    companion object {
        private const val CHANNEL_ID = "lorviria_premium"
        private const val CHANNEL_NAME = "LORVIRIA Premium"

        /**
         * Returns the channel without registering it; it only takes effect once passed to
         * NotificationManager.createNotificationChannel. Below API 26 there are no channels, so
         * null is returned.
         */
        fun buildAlertChannel(context: Context): android.app.NotificationChannel? {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
            // Once Android creates a channel, its importance and sound stay fixed. Changing them
            // here has no effect on devices that already have the "lorviria_premium" channel.
            return android.app.NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                // The alarm usage makes the channel's sound play as an alarm; on API 26 and above
                // this channel sound, not the builder's setSound, decides what plays.
                setSound(
                    buildAlertSoundUri(context),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .build()
                )
            }
        }

        /**
         * contentIntent stays null: the caller's intent is used only as the high-priority
         * full-screen intent, and PRIORITY_HIGH covers devices below API 26, where channel
         * importance does not apply.
         */
        fun buildAlertConfig(context: Context, fullScreenIntent: android.app.PendingIntent) =
            NotificationBuilderConfig(
                channelId = CHANNEL_ID,
                contentIntent = null,
                soundUri = buildAlertSoundUri(context),
                priority = NotificationCompat.PRIORITY_HIGH,
                style = null,
                smallIcon = R.drawable.ic_notification_white_24px,
                color = R.color.red500,
                autoCancel = true,
                isGroupSummary = false,
                category = NotificationCompat.CATEGORY_ALARM,
                fullScreenIntentConfig = FullScreenIntentConfig(
                    intent = fullScreenIntent,
                    isHighPriority = true
                )
            )

        /**
         * Prefers the app's raw alarm resource; if its URI cannot be resolved, it falls back to
         * the device's default notification sound.
         */
        private fun buildAlertSoundUri(context: Context): Uri {
            return ResourceUris.getResourceUriOrNull(context, R.raw.alarm)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
    }

    /**
     * Builds a notification with the inline high-priority alert defaults.
     *
     * NOTE: [contentIntent] will be used as [FullScreenIntentConfig.intent].
     */
    override fun build(notificationModel: PushNotification, contentIntent: PendingIntent?): Notification {
        // A null intent throws IllegalArgumentException with this message instead of producing an
        // alarm with nothing to open.
        val fullScreenIntent = requireNotNull(contentIntent) {
            "contentIntent is required because it works as fullScreenIntent"
        }
        return buildWithAlertConfig(notificationModel, fullScreenIntent)
    }

    override fun build(notificationModel: PushNotification, config: NotificationBuilderConfig): Notification {
        return createBuilder(notificationModel, config).build()
    }

    private fun buildWithAlertConfig(
        notificationModel: PushNotification,
        fullScreenIntent: PendingIntent
    ): Notification {
        return build(notificationModel, buildAlertConfig(context, fullScreenIntent))
    }

    override fun createBuilder(
        notificationModel: PushNotification,
        config: NotificationBuilderConfig
    ): NotificationCompat.Builder {
        // Title and text come from the model; without a configured style, the full message is
        // shown as big text, and the color resource id is resolved to a color value here.
        val builder = NotificationCompat.Builder(context, config.channelId)
            .setSmallIcon(config.smallIcon)
            .setPriority(config.priority)
            .setContentTitle(notificationModel.title)
            .setContentText(notificationModel.message)
            .setStyle(config.style ?: NotificationCompat.BigTextStyle().bigText(notificationModel.message))
            .setSound(config.soundUri)
            .setColor(ContextCompat.getColor(context, config.color))
            .setAutoCancel(config.autoCancel)

        // Category and full-screen intent are optional in the config and are only set when
        // present, so a config without them yields an ordinary notification.
        config.category?.let(builder::setCategory)
        config.fullScreenIntentConfig?.let { fullScreenIntentConfig ->
            builder.setFullScreenIntent(
                fullScreenIntentConfig.intent,
                fullScreenIntentConfig.isHighPriority
            )
        }
        return builder
    }
}
