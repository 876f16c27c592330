/*
 * Turns an alert push payload into a displayed notification and, once tapped, into the screens to
 * open. buildNotification wraps the builder's output in NotificationData with the alarm sound from
 * the app's raw resources and maximum priority. buildTaskResult casts the generic payload to an
 * alert, opens only the home screen when the payload reports an invalid location, and otherwise
 * stacks report details after home. getId ignores the tag, so every alert notification gets the
 * same id, the ALERT raw value.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.panicbuttonandroid.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.AlertPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import app.home.intent.AppHomeIntents
import app.reportdetails.ReportDetailsIntents

class AlertNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
) : NotificationTypeStrategy {
    /**
     * The ALERT raw value serves as the notification id, the NotificationData channel id and the
     * id carried by cast errors.
     */
    override val notificationType: NotificationType
        get() = NotificationType.ALERT

    /**
     * When the payload carries no source, the alert push key from ReportDetailsIntents is passed
     * instead, so the details screen always receives a source value.
     */
    private fun buildReportDetailsIntentWith(
        context: Context,
        model: EmergencyContactModel,
        source: String?,
    ): Intent {
        return ReportDetailsIntents.createOpenIntent(
            context = context,
            emergencyContactModel = model,
            source = source ?: ReportDetailsIntents.PushNotificationType.ALERT_PUSH_NOTIFICATION.key,
        )
    }

    private fun buildSoundUri(): Uri {
        return Uri.parse("android.resource://${context.packageName}/${R.raw.alarm}")
    }

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?,
    ): NotificationData {
        // The outer channelId comes from this strategy's type raw value, while the builder config
        // takes the payload's own type as text; the two are computed separately.
        return NotificationData(
            id = getId(notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notificationBuilder.build(
                notificationModel = notificationModel,
                config = NotificationBuilderConfig(
                    channelId = notificationModel.type.toString(),
                    contentIntent = intent,
                    soundUri = buildSoundUri(),
                    priority = NotificationCompat.PRIORITY_MAX,
                ),
            ),
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // A payload that is not an AlertPushNotification yields a Failure carrying a cast
        // exception with this type's raw id, rather than throwing.
        val notificationData = (notification as? AlertPushNotification)
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to ${AlertPushNotification::class.java.simpleName}",
                    notificationTypeId = notificationType.rawValue,
                ),
            )

        // Built before the location check because both of the remaining return paths use it.
        val homeIntent = AppHomeIntents.createAppHomeIntent(context = context)

        // When isInvalidLocation is true, the result is a plain IntentTask for home and the report
        // details screen is skipped.
        notificationData
            .takeIf { it.isInvalidLocation }
            ?.run { return NotificationTaskResult.IntentTask(homeIntent) }

        // toEmergencyContactModel copies report id, coordinates, name and phone, and leaves
        // reportUuid empty.
        val reportDetailsIntent = buildReportDetailsIntentWith(
            context = context,
            model = notificationData.toEmergencyContactModel(),
            source = notificationData.source,
        )

        // Home is given as the start intent and report details as the following one.
        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context = context,
                startIntent = homeIntent,
                reportDetailsIntent,
            ),
        )
    }

    /**
     * The tag is ignored; the result depends only on the type.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }
}
