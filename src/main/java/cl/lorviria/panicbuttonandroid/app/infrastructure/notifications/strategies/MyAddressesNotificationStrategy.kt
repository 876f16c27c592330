/*
 * Builds the notification and the tap navigation for my-addresses pushes. Content comes from the
 * injected NotificationBuilder, and the id and channel come from the type's raw value.
 * buildTaskResult first checks that the push really is a MyAddressesPushNotification. If it is, it
 * returns a stack task of app home followed by the host screen, opened with the default source. If
 * it is not, it returns a Failure instead of throwing.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context

import app.home.intent.AppHomeIntents
import hostnavigation.HostIntentActions
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.MyAddressesPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

class MyAddressesNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
) : NotificationTypeStrategy {
    override val notificationType: NotificationType = NotificationType.MY_ADDRESSES

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        val notificationId = getId(notificationModel.tag)
        return NotificationData(
            id = notificationId,
            channelId = notificationType.rawValue.toString(),
            notification = notificationBuilder.build(notificationModel, intent)
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // No field of the subclass is read below, yet any other PushNotification subtype is still
        // rejected. The Failure carries a cast exception with the type's raw value, so the caller
        // receives an error result rather than an exception.
        if (notification !is MyAddressesPushNotification) {
            return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    "${PushNotification::class.java.simpleName} cannot be cast to ${MyAddressesPushNotification::class.java.simpleName}",
                    notificationType.rawValue
                )
            )
        }
        val appHome = AppHomeIntents.createAppHomeIntent(context)
        // The host screen is opened with the shared default origin rather than a push-specific
        // source.
        val hostNavigation =
            HostIntentActions.createIntent(context, source = DEFAULT_SOURCE)
        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context = context,
                appHome,
                hostNavigation
            )
        )
    }

    /**
     * The same fixed id is used for every my-addresses push, whatever the tag, so they all share
     * one notification slot.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }

    companion object {
        /**
         * The origin handed to HostIntentActions for every stack this strategy builds.
         */
        val DEFAULT_SOURCE = HostIntentActions.Source.Origin.DEFAULT
    }
}
