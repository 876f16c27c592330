/*
 * Handles RATE notifications. They are displayed like other types through a NotificationBuilder,
 * and on tap they open RateCompanyActivity for the payload's report. buildTaskResult casts the
 * payload to RatePushNotification and reports a cast Failure if that fails. Otherwise it builds
 * the rate intent and hands it, together with an app-home intent, to createStackBuilderWith,
 * returning the result as a StackTask.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.RatePushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.presentation.ratereport.RateCompanyActivity
import app.home.intent.AppHomeIntents
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

class RateLikesNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
): NotificationTypeStrategy {

    /**
     * Unlike OpenHomeNotificationStrategy, the type here is a fixed property, not a constructor
     * parameter.
     */
    override val notificationType: NotificationType = NotificationType.RATE

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        // The id comes from getId, which ignores the tag, so all RATE notifications share one id
        // and tag.
        val id = getId(notificationModel.tag)
        val notificationTag = notificationType.rawValue.toString()
        val notification = notificationBuilder.build(notificationModel, intent)
        return NotificationData(id, notificationTag, notification)
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // The home intent is built before the cast and is passed as the first intent of the back
        // stack.
        val intent = AppHomeIntents.createAppHomeIntent(context)

        val notificationModel = notification as? RatePushNotification
        return if (notificationModel == null) {
            NotificationTaskResult.Failure(
                PushNotificationCastException(
                    PushNotification::class.java.simpleName + " cannot be cast to " + RatePushNotification::class.java.simpleName,
                    notificationType.rawValue
                )
            )
        } else {
            val reportUuid = notificationModel.reportUuid

            // The report's uuid from the payload selects which report the rate screen opens for.
            val intentRate = RateCompanyActivity.createIntent(context, reportUuid)
                .addFromNotificationExtras(notification.uuid)

            // The home intent is given first and the rate intent second, and that order is the
            // order createStackBuilderWith receives them in.
            NotificationTaskResult.StackTask(createStackBuilderWith(context, intent, intentRate))
        }
    }

    override fun getId(tag: String?): Int = notificationType.rawValue

}
