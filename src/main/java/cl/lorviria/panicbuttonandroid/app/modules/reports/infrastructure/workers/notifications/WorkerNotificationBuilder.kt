/*
 * Builds an ongoing notification from a WorkerNotificationConfig, resolving its resource IDs
 * through the held Context. build sets the title, ticker, icon and cancel action, adds content
 * text and an indeterminate progress bar only when the config asks for them, and on Android O and
 * later registers the channel before producing the Notification.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class WorkerNotificationBuilder(
    private val context: Context,
) : NotificationBuilder {

    private fun createNotificationChannel(channelId: String, name: String): NotificationChannel {
        val channel = NotificationChannel(channelId, name, IMPORTANCE_DEFAULT)
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
        return channel
    }

    private fun createNotificationChannelIfNeeded(
        config: WorkerNotificationConfig,
        builder: NotificationCompat.Builder
    ) {
        // Notification channels exist only from Android O, so older releases skip channel
        // registration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // The channel is registered on every build, and re-registering an existing ID does not
        // reset its importance.
        createNotificationChannel(config.channelId, context.getString(config.channelName)).also {
            builder.setChannelId(it.id)
        }
    }

    override fun build(config: WorkerNotificationConfig): Notification {
        val builder = NotificationCompat.Builder(context, config.channelId)
            .setContentTitle(context.getString(config.title))
            .setTicker(context.getString(config.ticker))
            .setSmallIcon(config.smallIcon)
            .setOngoing(true)
            .addAction(
                config.cancelActionIcon,
                context.getString(config.cancelActionTitle),
                config.cancelPendingIntent
            )

        config.content?.let {
            builder.setContentText(context.getString(it))
        }

        if (config.isIndeterminateProgress) {
            // With max 0, progress 0 and indeterminate set to true, the bar animates without
            // showing a percentage.
            builder.setProgress(0, 0, true)
        }

        createNotificationChannelIfNeeded(config, builder)

        return builder.build()
    }
}
