/*
 * Builds a connect-app notification from PushNotificationData: shared fields come from its
 * notification, appCode and flow are required root keys, and campaign is optional. Unlike the
 * other notification types here it is a plain class, so it gets no generated equals, hashCode or
 * copy.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

class ConnectAppPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val appCode: String,
    val rawFlow: String,
    val campaign: String?,
) : PushNotification(uuid, title, message, type, providerType) {
    companion object {
        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): ConnectAppPushNotification =
            ConnectAppPushNotification(
                uuid = pushNotificationData.notification.uuid,
                title = pushNotificationData.notification.title,
                message = pushNotificationData.notification.message,
                type = pushNotificationData.notification.type,
                providerType = pushNotificationData.notification.providerType,
                appCode = pushNotificationData.stringFromRootOrThrow("appCode"),
                rawFlow = pushNotificationData.stringFromRootOrThrow("flow"),
                campaign = pushNotificationData.stringOptFromRoot("campaign")
            )
    }
}
