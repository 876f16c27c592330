/*
 * Builds spam-alert notifications on a dedicated alert channel and, on tap, a task stack whose
 * only intent opens the RenveTra screen with the payload's data. The other strategies pass a
 * channel id. This one instead supplies channel data created by RenveTraNotificationBuilder. The
 * notification type is a constructor parameter, so the same flow can be reused under another type.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.RenveTraPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import renvetra.RenveTraLauncher
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

class RenveTraNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = RenveTraNotificationBuilder(context),
    override val notificationType: NotificationType = NotificationType.SPAM_ALERT
) : NotificationTypeStrategy {
    override fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData {
        val notification = notificationBuilder.build(notificationModel, intent)
        val id = getId(notificationModel.tag)
        return NotificationData(
            id = id,
            channelData = RenveTraNotificationBuilder.buildAlertChannel(context = context)?.let {
                NotificationChannelData.AndroidChannel(it)
            },
            androidNotification = notification
        )
    }

    override fun buildTaskResult(
        notification: PushNotification
    ): NotificationTaskResult {
        // A payload that is not a RenveTraPushNotification produces a Failure holding this
        // strategy's type id, instead of an exception.
        val renveTraNotification = notification as? RenveTraPushNotification ?: return NotificationTaskResult.Failure(
            exception = PushNotificationCastException(
                errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to ${RenveTraPushNotification::class.java.simpleName}",
                notificationTypeId = notificationType.rawValue
            )
        )

        val renveTraLauncher = RenveTraLauncher.instance
        // This strategy always passes isComingFromNotification as true, whatever the payload
        // contains.
        val intentRenveTra = renveTraLauncher.buildIntent(
            context = context,
            renveTraData = renveTraNotification.renveTraData,
            isComingFromNotification = true
        )

        // Only the RenveTra intent is passed as the start intent. Unlike the benefits and web
        // strategies, no home intent precedes it.
        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context = context,
                startIntent = intentRenveTra
            )
        )
    }

    override fun getId(tag: String?): Int = notificationType.rawValue
}
