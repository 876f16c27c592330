/*
 * Turns a group push into a notification, and into a task that opens the members screen of that
 * group over the app home. The injected NotificationBuilder builds the notification, and the
 * GROUPS type's rawValue serves as both id and channel. The task requires a GroupPushNotification;
 * any other model yields a PushNotificationCastException failure. On success, the home intent sits
 * below a GroupMembersActivity intent; home is set to the groups section, and the members intent
 * carries the notification uuid, group id and group code.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import app.home.intent.AppHomeIntents
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.GroupPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersActivity
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

/**
 * Handles notifications related to Group actions
 */
class GroupsNotificationStrategy internal constructor(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
) : NotificationTypeStrategy {

    /**
     * The tag is ignored, so every groups notification shares one id.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        val notification = notificationBuilder.build(notificationModel, intent)
        return NotificationData(
            id = getId(tag = notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notification
        )
    }

    /**
     * This is declared after the methods that read it; the initialiser still runs at construction,
     * before any of those methods can be called.
     */
    override val notificationType: NotificationType = NotificationType.GROUPS

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // Home opens on the groups section, so backing out of the members screen lands there.
        val homeIntent = AppHomeIntents.createAppHomeIntent(context).addHomeExtras()
        val groupMembersIntent: Intent

        when (notification) {
            is GroupPushNotification -> {
                // Explicit intent for the members screen: the from-notification extras add the
                // push uuid and flag, and the group extras identify which group to show.
                groupMembersIntent = Intent(
                    context,
                    GroupMembersActivity::class.java
                )
                    .addFromNotificationExtras(uuid = notification.uuid)
                    .addGroupMembersExtras(notification)
            }

            else -> {
                // Other models are returned as a failure result rather than thrown.
                return NotificationTaskResult.Failure(
                    exception = PushNotificationCastException(
                        errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to " +
                            GroupPushNotification::class.java.simpleName,
                        notificationTypeId = notificationType.rawValue
                    )
                )
            }
        }

        // Home goes first and the members screen second, in the order passed to the stack builder.
        val stackBuilder = createStackBuilderWith(context,
            homeIntent,
            groupMembersIntent
        )

        return NotificationTaskResult.StackTask(stackBuilder = stackBuilder)
    }

    /**
     * Both intents in the stack carry fromNotification set to true: home gets it here, and the
     * members intent gets it through addFromNotificationExtras.
     */
    private fun Intent.addHomeExtras(): Intent {
        this.apply {
            putExtra(
                "section_to_show",
                HomeSectionItem.GROUPS.tag
            )
            putExtra("fromNotification", true)
        }
        return this
    }

    /**
     * Copies the group id and code from the push onto the members intent and returns the same
     * intent for chaining.
     */
    private fun Intent.addGroupMembersExtras(notification: GroupPushNotification): Intent {
        this.apply {
            putExtra("group_id", notification.groupId)
            putExtra("group_code", notification.groupCode)
        }
        return this
    }
}
