/*
 * Builds a local notification that reports a successful WhatsApp validation and passes it to the
 * push notification handler. invoke builds the notification from string resources and picks its
 * provider type through mustUseHuaweiServices. Any Throwable thrown while building or handling it
 * is logged to the crash reporter and returned as Result.Failure, so the caller gets a result
 * instead of an exception.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import android.content.Context
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.WhatsAppValidationPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.PushNotificationHandler
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import core.Done
import result.Result

class LaunchWhatsAppLocalNotification(
    private val context: Context,
    private val pushNotificationHandler: PushNotificationHandler,
    private val mustUseHuaweiServices: MustUseHuaweiServices,
    private val crashTracker: CrashReporter,
) {

    /**
     * Returns Result.Success(Done) only if both building and handling finish without throwing.
     */
    operator fun invoke(): Result<Done> {
        return try {
            val pushNotification = buildPushNotification()
            pushNotificationHandler.handle(pushNotification)
            Result.Success(Done)
        } catch (throwable: Throwable) {
            // Catching Throwable means errors are turned into a Failure as well as exceptions.
            crashTracker.logThrowable(throwable)
            Result.Failure(throwable)
        }
    }

    private fun buildPushNotification(): PushNotification {
        // The first constructor argument is passed as null by position, and the type is sent as
        // the raw string of WHATSAPP_LOCAL_VERIFICATION.
        return WhatsAppValidationPushNotification(
            null,
            title = context.getString(R.string.push_notification_successful_validation_title),
            message = context.getString(R.string.push_notification_successful_validation_subtitle),
            type = NotificationType.WHATSAPP_LOCAL_VERIFICATION.rawValue,
            providerType = if (mustUseHuaweiServices()) {
                // mustUseHuaweiServices is called on every build, so each invoke picks the
                // provider anew.
                NotificationProviderType.Huawei
            } else {
                NotificationProviderType.Google
            }
        )
    }

}
