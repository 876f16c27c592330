/*
 * Builds a group push notification by copying the shared fields from the parsed notification in
 * PushNotificationData and adding a group id and an optional user uuid from the payload.
 * Construction goes through create, which may throw IOException as its annotation declares.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

class EvvoVelPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val groupId: Int,
    val userUuid: String?,
) : PushNotification(uuid, title, message, type, providerType) {

    companion object {
        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): EvvoVelPushNotification {
            // run makes pushNotificationData the receiver, so notification and the imported
            // readers resolve against it.
            return pushNotificationData.run {
                // The payload key circleId fills groupId through the OrThrow reader, while
                // userUuid stays nullable.
                EvvoVelPushNotification(
                    uuid = notification.uuid,
                    title = notification.title,
                    message = notification.message,
                    type = notification.type,
                    providerType = notification.providerType,
                    groupId = intFromRootOrThrow("circleId"),
                    userUuid = stringOptFromRoot("userUuid"),
                )
            }
        }
    }
}
