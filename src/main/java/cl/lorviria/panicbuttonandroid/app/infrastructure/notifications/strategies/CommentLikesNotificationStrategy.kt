/*
 * Builds the notification for a comment-like push and the stack of screens its tap opens.
 * buildNotification hands the payload and pending intent to the builder's intent-only overload.
 * buildTaskResult casts the payload to a comment-like notification and stacks the report detail
 * activity, carrying the report and comment ids as extras, after the home screen. getId returns
 * the same number for every comment-like notification.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.CommentLikePushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import app.home.intent.AppHomeIntents

class CommentLikesNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
) : NotificationTypeStrategy {
    override val notificationType: NotificationType
        get() = NotificationType.COMMENT_LIKE

    /**
     * Writes the reportId and commentId extras into the given intent and returns that same
     * instance so it can be chained; these keys must match what the report detail screen reads.
     */
    private fun addExtras(
        intent: Intent,
        notification: CommentLikePushNotification,
    ): Intent {
        intent.putExtra(
            "reportId",
            notification.reportId,
        )

        intent.putExtra(
            "commentId",
            notification.commentId,
        )

        return intent
    }

    /**
     * With the default builder, the intent-only overload takes the channel id from the payload
     * type and leaves sound, priority, color and the rest at the NotificationBuilderConfig
     * defaults.
     */
    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?,
    ): NotificationData {
        return NotificationData(
            id = getId(notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notificationBuilder.build(
                notificationModel = notificationModel,
                intent = intent,
            ),
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // Created before the cast, so it is built even when the cast fails.
        val homeIntent = AppHomeIntents.createAppHomeIntent(context = context)
        // A payload of the wrong type returns a Failure with a cast exception instead of throwing.
        val notificationData = (notification as? CommentLikePushNotification)
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to ${CommentLikePushNotification::class.java.simpleName}",
                    notificationTypeId = notificationType.rawValue,
                ),
            )

        // The uuid is read from the generic payload, while the report and comment ids come from
        // the cast payload through addExtras.
        val reportIntent = Intent(
            context,
            ReportDetailActivity::class.java,
        ).addFromNotificationExtras(
            uuid = notification.uuid,
        ).run { addExtras(intent = this, notification = notificationData) }

        // Home is the start intent and the report detail screen follows it.
        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context = context,
                startIntent = homeIntent,
                reportIntent,
            ),
        )
    }

    /**
     * The tag is ignored; the id is the COMMENT_LIKE raw value.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }
}
