/*
 * Shows the WhatsApp local-verification notification and, on tap, opens the validation status
 * screen directly. buildTaskResult never casts the payload, so any PushNotification is accepted.
 * It returns a single IntentTask rather than a stack with the home intent.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppValidationStatusActivity
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

class WhatsAppValidationNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
) : NotificationTypeStrategy {

    override val notificationType: NotificationType = NotificationType.WHATSAPP_LOCAL_VERIFICATION

    override fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData {
        return NotificationData(
            id = getId(tag = notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notificationBuilder.build(notificationModel = notificationModel, intent = intent)
        )
    }

    override fun buildTaskResult(
        notification: PushNotification
    ): NotificationTaskResult {
        val intent = Intent(
            context, WhatsAppValidationStatusActivity::class.java
        ).also {
            // SINGLE_TOP reuses a status activity already at the top of its task instead of
            // starting a second copy.
            it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        return NotificationTaskResult.IntentTask(
            intent = intent
        )
    }

    override fun getNotificationIntentRequestId(notificationModel: PushNotification): Int {
        // toInt keeps only the low 32 bits of the millisecond clock, so the request id can be
        // negative. It changes from one millisecond to the next, unlike the fixed notification id.
        return System.currentTimeMillis().toInt()
    }

    /**
     * The tag is ignored, so every notification of this type gets the same id.
     */
    override fun getId(tag: String?): Int = notificationType.rawValue
}
