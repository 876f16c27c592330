/*
 * Turns a subscription-benefits push into a notification and, on tap, into a task stack of the app
 * home intent followed by a benefit summary intent. buildNotification hands the visual content to
 * the injected NotificationBuilder and uses the type's raw value as both the id and the channel
 * id. buildTaskResult first narrows the generic PushNotification to RentaDorPushNotification. It
 * then maps the subscription id and the optional navigation type to launch args for the shared
 * BenefitsLauncher.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.RentaDorPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import app.subscription2.BenefitsLauncher
import app.subscription2.BenefitsLauncher.BenefitsLaunchArgs
import app.subscription2.BenefitsLauncher.NavigationType
import app.home.intent.AppHomeIntents

class RentaDorNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
) : NotificationTypeStrategy {

    /**
     * This fixed type drives the channel id, the notification id and the type id reported when the
     * cast fails.
     */
    override val notificationType: NotificationType = NotificationType.SUBSCRIPTION_BENEFITS

    companion object {
        /**
         * Every launch built here carries this source, and no field of the payload overrides it.
         */
        val DEFAULT_SOURCE =
            RentaDorEvent.BenefitSource.PushNotification2.rawValue
    }

    override fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData {
        return NotificationData(
            id = getId(notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notificationBuilder.build(notificationModel, intent)
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val appHomeIntent = AppHomeIntents.createAppHomeIntent(context = context)
        // A payload of any other subclass yields a Failure that carries this type's id, instead of
        // throwing, so the caller gets a result either way.
        val subNotification = notification as? RentaDorPushNotification ?: return NotificationTaskResult.Failure(
            exception = PushNotificationCastException(
                errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to ${RentaDorPushNotification::class.java.simpleName}",
                notificationTypeId = notificationType.rawValue
            )
        )


        val launcher = BenefitsLauncher.shared

        val launchArgs = subNotification.toArgsByNavigationType(source = DEFAULT_SOURCE)
        val benefitSummaryIntent = launcher.buildIntent(context = context, args = launchArgs)
        // The home intent goes in as the start intent, and the benefit summary intent comes after
        // it.
        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context = context,
                startIntent = appHomeIntent,
                benefitSummaryIntent
            )
        )
    }

    /**
     * A null rawNavigationType, or a parse that gives null, falls back to NavigationType.DEFAULT.
     * For example, a payload without the field opens DEFAULT navigation for its subscriptionId.
     */
    private fun RentaDorPushNotification.toArgsByNavigationType(
        source: String
    ): BenefitsLaunchArgs {
        return BenefitsLaunchArgs(
            subscriptionId = this@toArgsByNavigationType.subscriptionId,
            navigationType = rawNavigationType?.let { NavigationType.parse(it) } ?: NavigationType.DEFAULT,
            source = source
        )
    }

    /**
     * The tag is ignored, so every notification from this strategy gets the same id.
     */
    override fun getId(tag: String?): Int = notificationType.rawValue
}
