/*
 * Models a my-addresses push notification with only the shared fields, built by copying uuid,
 * title, message, type and provider type from the payload's notification part.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

/**
 * A plain class, so instances compare by identity. It holds the same fields as
 * InviteFriendsPushNotification and differs only in its concrete type.
 */
class MyAddressesPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
) : PushNotification(uuid, title, message, type, providerType) {

    companion object {
        fun create (pushNotificationData: PushNotificationData): MyAddressesPushNotification {
            return MyAddressesPushNotification (
                uuid = pushNotificationData.notification.uuid,
                title = pushNotificationData.notification.title,
                message = pushNotificationData.notification.message,
                type = pushNotificationData.notification.type,
                providerType = pushNotificationData.notification.providerType
            )
        }
    }
}
