/*
 * Handles connect-app pushes by turning the payload's raw flow string into a navigation flow and a
 * screen stack. Unlike the other strategies, the notification type is a constructor parameter
 * defaulting to CONNECT_APP, and it feeds the channel id, getId and every error id.
 * buildTaskResult fails early on a wrong payload type or an unknown flow. Only the "email" flow,
 * mapped to MY_ACCOUNT, produces a real stack of home followed by the account screen, which
 * receives the app code.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import cl.lorviria.navigation.brireno.BrireNoNavigation
import cl.lorviria.navigation.brireno.BrireNoNavigation.ConnectAppByAccountArgs
import cl.lorviria.navigation.brireno.BrireNoNavigation.Flow
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.ConnectAppPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import app.home.intent.AppHomeIntents

class ConnectAppNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
    override val notificationType: NotificationType = NotificationType.CONNECT_APP,
) : NotificationTypeStrategy {

    /**
     * Maps the raw flow sent in the push payload to a [Flow], or null when it is not known.
     */
    private fun Flow.Companion.fromNotificationRawValue(rawValue: String?): Flow? {
        // Only the exact string "email" maps to a flow; "Email", empty or null give null, which
        // buildTaskResult turns into a Failure. EXTERNAL_LINK is never returned here.
        return if (rawValue == "email") Flow.MY_ACCOUNT else null
    }

    /**
     * With the default builder, the channel id comes from the payload type and all other settings
     * stay at the config defaults.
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
        // A payload that is not a ConnectAppPushNotification becomes a Failure rather than an
        // exception.
        val connectAppNotification = (notification as? ConnectAppPushNotification)
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to ${ConnectAppPushNotification::class.java.simpleName}",
                    notificationTypeId = notificationType.rawValue,
                ),
            )

        // An unrecognised flow such as "web" gives a Failure with the message "Invalid flow
        // {web}", reusing the cast exception type.
        val flow = Flow.fromNotificationRawValue(connectAppNotification.rawFlow)
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    errorMessage = "Invalid flow {${connectAppNotification.rawFlow}}",
                    notificationTypeId = notificationType.rawValue,
                ),
            )

        val homeIntent = AppHomeIntents.createAppHomeIntent(context)

        // Used as a returned expression, this when has to cover every Flow value; with the current
        // mapper only MY_ACCOUNT reaches it.
        return when (flow) {
            Flow.MY_ACCOUNT -> {
                // analyticsSource falls back to "push_notification" when the payload has no
                // campaign.
                val flowIntent = BrireNoNavigation.accountIntent(
                    context = context,
                    intentArgs = ConnectAppByAccountArgs(
                        appCode = connectAppNotification.appCode,
                        analyticsSource = connectAppNotification.campaign ?: "push_notification",
                    ),
                )
                // Home is the start intent and the account screen follows it.
                NotificationTaskResult.StackTask(
                    stackBuilder = createStackBuilderWith(
                        context = context,
                        startIntent = homeIntent,
                        flowIntent,
                    ),
                )
            }

            // Returns a Failure naming the raw flow instead of building a stack.
            Flow.EXTERNAL_LINK -> {
                NotificationTaskResult.Failure(
                    PushNotificationCastException(
                        errorMessage = "Flow not supported yet {${connectAppNotification.rawFlow}}",
                        notificationTypeId = notificationType.rawValue,
                    ),
                )
            }
        }
    }

    /**
     * The tag is ignored, so with the default type every connect-app notification shares one id.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }
}
