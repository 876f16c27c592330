/*
 * Builds a push notification that adds a subscription id and an optional navigation type to the
 * envelope fields. Both extra values are read from root-level keys of the push data. The companion
 * create is the shown way to fill it from PushNotificationData.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

/**
 * Envelope fields pass straight through to PushNotification; subscriptionId is non-null, while
 * rawNavigationType is nullable to take the optional navtype value.
 */
class RentaDorPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val subscriptionId: String,
    val rawNavigationType: String?,
) : PushNotification(
    uuid = uuid,
    title = title,
    message = message,
    type = type,
    providerType = providerType,
) {
    companion object {
        /**
         * Declared to throw IOException so Java callers must handle it; the id key is read with
         * the OrThrow reader and navtype with the optional reader.
         */
        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): RentaDorPushNotification = RentaDorPushNotification(
            uuid = pushNotificationData.notification.uuid,
            title = pushNotificationData.notification.title,
            message = pushNotificationData.notification.message,
            type = pushNotificationData.notification.type,
            providerType = pushNotificationData.notification.providerType,
            subscriptionId = pushNotificationData.stringFromRootOrThrow("id"),
            rawNavigationType = pushNotificationData.stringOptFromRoot("navtype"),
        )
    }
}
