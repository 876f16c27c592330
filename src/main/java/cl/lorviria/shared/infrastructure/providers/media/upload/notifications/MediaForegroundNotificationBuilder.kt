package cl.lorviria.shared.infrastructure.providers.media.upload.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Always registers the channel before building, because on Android 8.0+ a notification posted to
 * an unregistered channel is not shown.
 */
internal class MediaForegroundNotificationBuilder(private val context: Context) :
    MediaNotificationBuilder {

    /**
     * Creates and registers a [NotificationChannel] for supporting Android versions.
     *
     * Android 8.0+ requires channel configuration for notifications.
     * Added in API level 26.
     *
     * @return The newly created [NotificationChannel] object.
     */
    private fun createNotificationChannel(
        id: String,
        name: String
    ): NotificationChannel {
        // Low importance posts the notification without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val notificationChannel = NotificationChannel(id, name, importance)

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(notificationChannel)

        return notificationChannel
    }

    /**
     * Creates a notification channel if the Android version is 8.0 (Oreo) or higher.
     * This method is necessary as notification channels are required for notifications on these versions.
     * The previously created builder is updated with the newly created channel ID.
     *
     * @param config The configuration object for the notification.
     * @param builder The [NotificationCompat.Builder] to update with the channel ID.
     */
    private fun createNotificationChannelIfNeeded(
        config: MediaForegroundNotificationConfig,
        builder: NotificationCompat.Builder
    ) {
        // Channels and NotificationChannel exist only from API 26, so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val notificationChannel = createNotificationChannel(
            config.channelId,
            context.getString(config.channelName)
        )

        // This is the same id already passed to the builder constructor.
        builder.setChannelId(notificationChannel.id)
    }

    /**
     * Builds the notification using the "config" parameters and returns it.
     *
     * @param config The configuration object for the notification.
     */
    override fun build(config: MediaForegroundNotificationConfig): Notification {
        // The ticker and the content title come from their own resources in the config.
        val builder = NotificationCompat.Builder(context, config.channelId)
            .setTicker(context.getString(config.ticker))
            .setContentTitle(context.getString(config.title))
            .setSmallIcon(config.smallIcon)
            .setOngoing(true)
            .addAction(
                config.cancelActionIcon,
                context.getString(config.cancelActionTitle),
                config.cancelPendingIntent
            )

        // A null content resource means no content text line.
        config.content?.let { builder.setContentText(context.getString(it)) }
        if (config.isIndeterminateProgress) {
            // Max 0 and progress 0 with indeterminate true show a moving bar; when false, no bar
            // is added.
            builder.setProgress(0, 0, true)
        }
        // Runs before build() so the channel exists by the time the notification is posted.
        createNotificationChannelIfNeeded(config, builder)

        return builder.build()
    }
}
