/*
 * Models a friend-invitation push notification. create copies the shared fields from the payload's
 * notification part and adds the friend's user uuid, read from the payload root key "friendUuid".
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

/**
 * A plain class rather than a data class, so two instances with the same fields are not equal and
 * there is no copy method.
 */
class FriendInvitationPushNotification (
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,

    val friendUserUuid: String

) : PushNotification(uuid, title, message, type, providerType) {

    companion object {
        /**
         * The key is read with the or-throw helper and stored in a non-null field, so create has
         * no fallback value for it. The annotation declares IOException for Java callers.
         */
        @Throws(IOException::class)
        fun create (pushNotificationData: PushNotificationData): FriendInvitationPushNotification {
            return FriendInvitationPushNotification (
                uuid = pushNotificationData.notification.uuid,
                title = pushNotificationData.notification.title,
                message = pushNotificationData.notification.message,
                type = pushNotificationData.notification.type,
                providerType = pushNotificationData.notification.providerType,
                friendUserUuid = pushNotificationData.stringFromRootOrThrow("friendUuid", false)
            )
        }
    }
}
