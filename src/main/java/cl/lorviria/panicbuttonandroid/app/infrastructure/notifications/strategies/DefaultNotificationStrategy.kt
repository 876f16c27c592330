/*
 * Handles generic pushes. buildNotification uses the builder's intent-only overload.
 * buildTaskResult casts the payload to DefaultPushNotification and, on success, returns a stack
 * starting at home. It adds a web view screen carrying the payload's url and title only when the
 * payload has a url. Like the other strategies, the id comes from the type alone.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.DefaultPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import app.home.intent.AppHomeIntents

class DefaultNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
) : NotificationTypeStrategy {
    override val notificationType: NotificationType
        get() = NotificationType.DEFAULT

    /**
     * Writes the "url" and "title" extras that the web view screen reads, and returns the same
     * intent for chaining.
     */
    private fun addWebBrowserExtras(
        intent: Intent,
        notification: DefaultPushNotification,
    ): Intent {
        intent.putExtra(
            "url",
            notification.url,
        )

        intent.putExtra(
            "title",
            notification.title,
        )

        return intent
    }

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

    /**
     * A payload of another type gives a Failure with a cast exception; the home intent is built
     * first regardless.
     */
    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val homeIntent = AppHomeIntents.createAppHomeIntent(context = context)
        val notificationData = (notification as? DefaultPushNotification)
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to ${DefaultPushNotification::class.java.simpleName}",
                    notificationTypeId = notificationType.rawValue,
                ),
            )

        // The stack starts with home only; the web view intent is appended later if needed.
        val taskBuilder = createStackBuilderWith(
            context = context,
            startIntent = homeIntent,
        )

        // Without a url, the returned stack holds only the home intent.
        if (notificationData.hasUrl()) {
            // The uuid comes from the generic payload, while the url and title come from the cast
            // payload through addWebBrowserExtras.
            val intent = Intent(
                context,
                WebViewActivity::class.java,
            ).addFromNotificationExtras(
                uuid = notification.uuid,
            ).run { addWebBrowserExtras(intent = this, notification = notificationData) }

            // Appended after home, so the web view is the last intent in the stack.
            taskBuilder.addNextIntent(intent)
        }

        return NotificationTaskResult.StackTask(
            stackBuilder = taskBuilder,
        )
    }

    /**
     * The tag is ignored; the id is the DEFAULT raw value.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }
}
