/*
 * Handles HOME notifications. It displays them through a NotificationBuilder, and on tap it builds
 * an intent that opens a chosen home section. buildTaskResult first casts the payload to
 * OpenHomePushNotification, then resolves its section tag, and for a map section it may also
 * resolve a subsection. The resulting intent is wrapped in an IntentTask. A failed cast or an
 * unknown section is returned as a Failure result instead of being thrown.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.OpenHomePushNotification
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import app.home.intent.AppHomeIntents
import app.home.intent.AppHomeIntents.HomeSection
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

/**
 * The builder and the type are constructor parameters with defaults. The factory passes only the
 * context, so it gets DefaultNotificationBuilder and HOME.
 */
class OpenHomeNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
    override val notificationType: NotificationType = NotificationType.HOME
): NotificationTypeStrategy {

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        // getId returns a constant, so every HOME notification gets the same id and tag, whatever
        // tag the payload carries.
        val id = getId(notificationModel.tag)
        val notificationTag = notificationType.rawValue.toString()
        val notification = notificationBuilder.build(notificationModel, intent)
        return NotificationData(id, notificationTag, notification)
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        // A payload of any other PushNotification subtype yields a Failure carrying a
        // PushNotificationCastException tagged with this type's raw value.
        val notificationModel = notification as? OpenHomePushNotification
        return if (notificationModel == null) {
            NotificationTaskResult.Failure(
                PushNotificationCastException(
                    PushNotification::class.java.simpleName + " cannot be cast to " + OpenHomePushNotification::class.java.simpleName,
                    notificationType.rawValue
                )
            )
        } else {

            val sectionItem = HomeSectionItem.fromTag(notificationModel.section)

            // A section tag that HomeSectionItem.fromTag does not recognise ends the task with an
            // IllegalArgumentException failure instead of opening a default screen.
            if (sectionItem == null) {
                NotificationTaskResult.Failure(
                    IllegalArgumentException("Could not extract sectionTag")
                )
            } else {
                val intent = AppHomeIntents.createSectionIntent(
                    context,
                    sectionItem.toNavigationSectionItem(
                        mapSubSection = notificationModel.subSection?.let {
                            HomeSection.Map.MapSubSection.fromTag(it)
                        }
                    ),
                    source = notificationModel.source
                ).addFromNotificationExtras(notification.uuid)

                // A single intent is returned with no back stack, unlike the RATE strategy.
                NotificationTaskResult.IntentTask(intent)
            }
        }
    }

    override fun getId(tag: String?): Int = notificationType.rawValue

}
