/*
 * Builds notifications that lead to the settings screen of one report type. The notification id is
 * fixed per type. On tap it builds a stack of home, the push-notification entry point and the
 * report type settings screen. It fails with a PushNotificationCastException if the push is not a
 * ReportTypeSettingsPushNotification.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import app.home.intent.AppHomeIntents
import navigation.EntryPoints
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.ReportTypeSettingsPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

class ReportTypeSettingsPushNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
) : NotificationTypeStrategy {

    /**
     * Ignores the tag, so each new push of this type replaces the one already showing.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }

    override val notificationType: NotificationType = NotificationType.REPORT_TYPE_SETTINGS

    override fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData {
        // The intent becomes the builder's content intent; id and channel id both derive from
        // notificationType.rawValue.
        return NotificationData(getId(notificationModel.tag), notificationType.rawValue.toString(), notificationBuilder.build(notificationModel, intent))
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // The back stack goes home, then the main entry point, then the report type settings

        val homeIntent = AppHomeIntents.createAppHomeIntent(context)

        // The home and entry-point intents are built before the cast, so they are created even
        // when the cast then fails.
        val mainIntent = EntryPoints.destinationIntent(context, EntryPoints.Destination.PUSH_NOTIFICATION)

        val reportTypeSettingsPushNotification = notification as? ReportTypeSettingsPushNotification
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    "${PushNotification::class.java.simpleName} cannot be cast to ${ReportTypeSettingsPushNotification::class.java.simpleName}",
                    notificationType.rawValue
                )
            )

        // The settings screen is opened for the type id and name carried by the push, with a
        // source extra of "Push Notification".
        val destinationIntent = EntryPoints.instance.reportTypeSettingsIntent(
            context = context,
            reportTypeId = reportTypeSettingsPushNotification.reportTypeId,
            reportTypeName = reportTypeSettingsPushNotification.reportTypeName
        ).apply {
            putExtra("source", "Push Notification")
        }

        destinationIntent.addFromNotificationExtras(notification.uuid)

        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context,
                homeIntent,
                mainIntent,
                destinationIntent
            )
        )
    }
}
