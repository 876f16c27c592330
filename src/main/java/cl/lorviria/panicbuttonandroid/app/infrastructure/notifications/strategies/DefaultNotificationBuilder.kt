/*
 * Builds Android notifications for push payloads with NotificationCompat. Both build overloads end
 * in createBuilder. The intent-only overload wraps the intent in a config whose channel id is the
 * payload type as text, leaving everything else at the config defaults. createBuilder applies
 * icon, priority, title, message, style, sound, color, content intent, auto-cancel and grouping
 * from the config and payload, and returns the builder still unbuilt.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

class DefaultNotificationBuilder(
    private val context: Context,
) : NotificationBuilder {

    override fun build(
        notificationModel: PushNotification,
        config: NotificationBuilderConfig,
    ): Notification {
        return createBuilder(notificationModel, config)
            .build()
    }

    override fun build(
        notificationModel: PushNotification,
        intent: PendingIntent?,
    ): Notification {
        return build(
            notificationModel = notificationModel,
            config = NotificationBuilderConfig(
                channelId = notificationModel.type.toString(),
                contentIntent = intent,
            ),
        )
    }

    override fun createBuilder(
        notificationModel: PushNotification,
        config: NotificationBuilderConfig,
    ): NotificationCompat.Builder {
        // The channel id is taken from the config, not from the payload.
        val notification = NotificationCompat.Builder(context, config.channelId)
            .setSmallIcon(config.smallIcon)
            .setPriority(config.priority)
            .setContentTitle(notificationModel.title)
            .setContentText(notificationModel.message)

        /**
         * Style
         */
        val bigStyle = config.style ?: NotificationCompat
            .BigTextStyle()
            .bigText(notificationModel.message)

        // When the config has no style, a BigTextStyle holding the message is used, so a long
        // message can expand past one line.
        notification
            .setStyle(bigStyle)

        /**
         * sound URI
         */
        notification
            .setSound(config.soundUri)

        /**
         * color
         */
        val colorCode = config.color
        // config.color is a color resource id resolved through the context; ContextCompat.getColor
        // throws Resources.NotFoundException for an id that does not exist.
        val color = ContextCompat.getColor(context, colorCode)

        notification
            .setColor(color)

        /**
         * intent
         */
        notification.setContentIntent(config.contentIntent)
            /**
             * auto cancel
             */
            .setAutoCancel(config.autoCancel)

        /**
         * Group key
         */
        if (notificationModel.hasGroupKey()) {
            // Group key and summary flag are set only when the payload has a group key; without
            // one, config.isGroupSummary has no effect.
            notification
                .setGroup(notificationModel.groupKey)

            notification
                .setGroupSummary(config.isGroupSummary)
        }

        return notification
    }
}
