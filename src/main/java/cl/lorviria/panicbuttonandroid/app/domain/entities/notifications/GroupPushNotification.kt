/*
 * Models a push notification tied to a group. create copies the shared fields from the payload's
 * notification part, then adds an optional user id and a required group id and group code read
 * from the payload root.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.userIdOpt
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

/**
 * As a data class, its equality and hashCode cover all eight constructor properties, including
 * userId, groupId and groupCode.
 */
data class GroupPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val userId: Int?,
    val groupId: Int,
    val groupCode: String,
) : PushNotification (
    uuid = uuid,
    message = message,
    title = title,
    type = type,
    providerType = providerType
) {

    companion object {

        /**
         * Root keys here are snake_case ("circle_id", "circle_code") and are passed with true. The
         * settings notification uses camelCase keys with the default flag, so each must match the
         * payload's own spelling.
         */
        @Throws(IOException::class)
        fun create (data: PushNotificationData): GroupPushNotification {
            return GroupPushNotification (
                uuid = data.notification.uuid,
                title = data.notification.title,
                message = data.notification.message,
                type = data.notification.type,
                providerType = data.notification.providerType,
                userId = data.userIdOpt(),
                groupId = data.intFromRootOrThrow("circle_id", true),
                groupCode = data.stringFromRootOrThrow("circle_code", true)
            )
        }
    }
}
