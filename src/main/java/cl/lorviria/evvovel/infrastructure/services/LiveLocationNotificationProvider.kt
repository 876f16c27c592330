/*
 * Builds and manages the one ongoing notification shown while live location is shared. initChannel
 * registers the channel and should run first, since on Android O and later a notification on an
 * unregistered channel is not displayed. createNotification feeds the config from
 * buildNotificationConfig (title, subtitle and a tap intent to the app home screen) into
 * buildNotification. showNotification and cancelNotification both use the fixed notificationId, so
 * they replace or remove that same notification.
 */
package cl.lorviria.evvovel.infrastructure.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import cl.lorviria.evvovel.R
import cl.lorviria.shared.infrastructure.providers.notifications.utils.AndroidNotificationUtils
import app.home.intent.AppHomeIntents
import app.location2.NotificationBuilder2
import result.Result
import result.toResult

public class LiveLocationNotificationProvider(
    private val context: Context
) : NotificationBuilder2 {

    companion object {
        /**
         * Used as the PendingIntent request code and as the id for notify and cancel.
         */
        val notificationId: Int = -701663719

        /**
         * From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
         * only there; FLAG_UPDATE_CURRENT makes a rebuilt intent with the same request code update
         * the existing one.
         */
        private val pendingIntentFlags: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        @JvmStatic
        fun initChannel(context: Context) {
            // Channels only exist from Android O, so older versions have nothing to register.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }

            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                "safe_track",
                "Live Location",
                importance
            )

            // When no NotificationManager is returned, the channel is not created and no error is
            // raised.
            AndroidNotificationUtils.notificationManager(context)?.apply {
                createNotificationChannel(channel)
            }
        }

        fun buildNotificationConfig(context: Context): NotificationBuilder2.NotificationConfig {
            val notificationTitle = context.getString(R.string.safe_track_background_notification_title)
            val notificationContent = context.getString(R.string.safe_track_background_notification_subtitle)
            val contentIntent = PendingIntent.getActivity(
                context,
                notificationId,
                AppHomeIntents.createAppHomeIntent(context),
                pendingIntentFlags
            )

            return NotificationBuilder2.NotificationConfig(
                title = notificationTitle,
                content = notificationContent,
                sticky = true,
                contentIntent = contentIntent
            )
        }
    }

    override fun createNotification(): Notification {
        return buildNotification(buildNotificationConfig(context = context))
    }

    fun buildNotification(config: NotificationBuilder2.NotificationConfig) : Notification {
        // The channel id here must equal the one registered in initChannel, or the notification is
        // not shown on Android O and later.
        return NotificationCompat.Builder(context, "safe_track")
            .setContentTitle(config.title)
            .setContentText(config.content)
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(config.sticky)
            .setContentIntent(config.contentIntent)
            .build()
    }

    fun cancelNotification(): Result<Unit> {
        // An exception from cancel comes back as a failed Result instead of being thrown; a
        // missing manager still gives success.
        return runCatching<Unit> {
            AndroidNotificationUtils.notificationManager(context)?.cancel(notificationId)
        }.toResult()
    }

    fun showNotification(notification: Notification): Unit? {
        // Returns null when no NotificationManager is available and Unit once notify has run;
        // notifying again with the same id updates the shown notification.
        return AndroidNotificationUtils.notificationManager(context)?.notify(notificationId, notification)
    }
}
