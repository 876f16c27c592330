/*
 * Builds newsfeed push notifications and the task that opens when one is tapped. buildNotification
 * hands the push model and PendingIntent to the injected NotificationBuilder and wraps the result
 * with an id and a channel id, both taken from the NEWSFEED type's rawValue. buildTaskResult
 * builds the app home intent and adds the notification uuid, the feed section and the analytics
 * source to it. It then wraps that intent in a back-stack builder.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import app.home.intent.AppHomeIntents

class NewsfeedNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
) : NotificationTypeStrategy {

    override val notificationType: NotificationType = NotificationType.NEWSFEED

    /**
     * The tag is ignored, so every newsfeed notification gets the same id: the type's rawValue.
     */
    override fun getId(tag: String?) = notificationType.rawValue

    /**
     * The channel id is the same rawValue as text. For example, a rawValue of 7 gives id 7 on
     * channel "7".
     */
    override fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?) =
        NotificationData(getId(notificationModel.tag), notificationType.rawValue.toString(), notificationBuilder.build(notificationModel, intent))

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // The notification uuid goes on the intent first, so the home screen can tell it was
        // opened from this notification.
        var intent = AppHomeIntents.createAppHomeIntent(context)
            .addFromNotificationExtras(notification.uuid)

        // addExtras changes the intent in place through apply and returns that same object, so
        // this assignment only keeps the reference.
        intent = addExtras(intent, notification)

        return NotificationTaskResult.StackTask(
            createStackBuilderWith(context, intent)
        )
    }

    private fun addExtras(intent: Intent, notification: PushNotification) = intent.apply {
        // Tells the home screen to open on the feed section.
        putExtra("section_to_show", HomeSectionItem.FEED.tag)
        putExtra("source", notification.analyticsSource)
    }
}
