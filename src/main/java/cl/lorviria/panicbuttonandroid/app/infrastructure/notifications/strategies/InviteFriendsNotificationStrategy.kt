/*
 * Builds the notification and the tap navigation for invite-friends pushes. buildNotification
 * hands the visible content to the injected NotificationBuilder and pairs it with an id and a
 * channel id, both taken from the type's raw value. buildTaskResult does not read the push at all.
 * It returns a stack task of app home followed by the invite-friends screen, marked as opened from
 * a push notification.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context

import app.home.intent.AppHomeIntents
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import invitefriends.InviteFriendsIntents

class InviteFriendsNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
) : NotificationTypeStrategy {
    override val notificationType: NotificationType = NotificationType.INVITE_FRIENDS

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        // getId ignores the tag, so every invite-friends notification built here gets the same id.
        val notificationId = getId(notificationModel.tag)
        return NotificationData(
            id = notificationId,
            channelId = notificationType.rawValue.toString(),
            notification = notificationBuilder.build(notificationModel, intent)
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val appHome = AppHomeIntents.createAppHomeIntent(context)
        val inviteFriendsIntent = InviteFriendsIntents.createIntent(
            context = context,
            source = InviteFriendsIntents.InviteSource.FromPushNotification()
        )
        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context = context,
                appHome,
                inviteFriendsIntent
            )
        )
    }

    /**
     * The tag is ignored: the id is always the type's raw value, the same number that
     * buildNotification turns into the channel id string.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }
}
