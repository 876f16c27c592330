/*
 * Wraps a WhatsApp validation push that carries nothing beyond the envelope fields copied from the
 * wrapped notification.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

class WhatsAppValidationPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
) : PushNotification(
    uuid = uuid,
    title = title,
    message = message,
    type = type,
    providerType = providerType,
) {
    companion object {
        /**
         * Reads no root keys, so unlike the other create factories here it declares no
         * IOException. Any PushNotificationData with an envelope notification yields an instance.
         */
        fun create(pushNotificationData: PushNotificationData): WhatsAppValidationPushNotification = WhatsAppValidationPushNotification(
            uuid = pushNotificationData.notification.uuid,
            title = pushNotificationData.notification.title,
            message = pushNotificationData.notification.message,
            type = pushNotificationData.notification.type,
            providerType = pushNotificationData.notification.providerType,
        )
    }
}
