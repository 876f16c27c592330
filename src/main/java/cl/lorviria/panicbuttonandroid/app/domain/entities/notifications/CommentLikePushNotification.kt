/*
 * Builds a notification for a like on a comment from PushNotificationData. The shared fields come
 * from its notification, and the report and comment ids come from root keys. The sender user id is
 * optional while both ids are required, so create can fail with IOException.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.userIdOpt
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

data class CommentLikePushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val userId: Int?,
    val reportId: Int,
    val commentId: Int,
) : PushNotification(uuid, title, message, type, providerType) {
    companion object {
        @Throws(IOException::class)
        fun create(data: PushNotificationData): CommentLikePushNotification {
            val uuid = data.notification.uuid
            val title = data.notification.title
            val message = data.notification.message
            val type = data.notification.type
            val providerType = data.notification.providerType
            // May be null, so the class keeps userId nullable for that case.
            val userId = data.userIdOpt()
            val reportId = data.intFromRootOrThrow("report_id", true)
            val commentId = data.intFromRootOrThrow("comment_id", true)
            // Named arguments are followed by positional ones, which Kotlin accepts only while
            // these stay in declaration order; reordering the constructor fields means updating
            // this call.
            return CommentLikePushNotification(
                uuid = uuid,
                title = title,
                message,
                type,
                providerType,
                userId,
                reportId,
                commentId
            )
        }
    }
}
