/*
 * Writes a push notification's fields to the debug log through Timber. Kotlin callers use the log
 * extension on RemoteMessage.Notification and Java callers use the static logNotification. Both
 * paths end in the same single debug line prefixed with the tag.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils

import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

internal object NotificationLogger {
    fun RemoteMessage.Notification.log(
        tag: String,
        messageId: String? = null
    ) = logNotification(tag, this, messageId)

    /**
     * JvmStatic lets Java call this on the object without INSTANCE. A missing messageId prints as
     * null, and a null notification logs only the tag.
     */
    @JvmStatic
    fun logNotification(
        tag: String,
        notification: RemoteMessage.Notification?,
        messageId: String? = null
    ) {
        if (notification == null) {
            Timber.d("$tag null notification")
        } else {
            Timber.d(
                "$tag messageId: $messageId | " +
                        "title: ${notification.title} | " +
                        "body: ${notification.body} | " +
                        "icon: ${notification.icon} | " +
                        "imageUrl: ${notification.imageUrl} | " +
                        "sound: ${notification.sound} | " +
                        "tag: ${notification.tag} | " +
                        "color: ${notification.color} | " +
                        "channelId: ${notification.channelId} | " +
                        "link: ${notification.link} | " +
                        "priority: ${notification.notificationPriority} | " +
                        "clickAction: ${notification.clickAction}"
            )
        }
    }
}
