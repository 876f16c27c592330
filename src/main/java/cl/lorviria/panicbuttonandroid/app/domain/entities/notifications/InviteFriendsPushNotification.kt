/*
 * Models an invite-friends push notification that carries only the shared fields. create copies
 * uuid, title, message, type and provider type from the payload's notification part and reads
 * nothing from the payload root.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

class InviteFriendsPushNotification (
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
) : PushNotification(uuid, title, message, type, providerType) {

    companion object {
        /**
         * No root lookups happen here, so, unlike the factories that read root keys, this one
         * declares no IOException.
         */
        fun create (notificationData: PushNotificationData): InviteFriendsPushNotification {
            return InviteFriendsPushNotification (
                uuid = notificationData.notification.uuid,
                title = notificationData.notification.title,
                message = notificationData.notification.message,
                type = notificationData.notification.type,
                providerType = notificationData.notification.providerType
            )
        }
    }
}
