/*
 * Removes posted notifications via PushNotificationHandler and resets
 * PushNotificationIdGenerator's counter for the tag, either for one id or for every id counted
 * under a tag.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.actions

import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGenerator
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.PushNotificationHandler

class CancelNotifications(
    private val notificationsHandler: PushNotificationHandler,
    private val notificationsIdGenerator: PushNotificationIdGenerator,
) {
    operator fun invoke(
        notificationId: Int,
        tag: String? = null,
    ) {
        notificationsHandler.removeNotification(
            notificationId,
            tag
        )

        if (tag != null) {
            notificationsIdGenerator.reset(tag)
        }
    }

    fun byTag(notificationTag: String) {
        val notificationId = notificationsIdGenerator.current(notificationTag)

        if (notificationId > 0) {
            // Ids are taken as 1 through the current count, so a count of 3 removes ids 1, 2 and
            // 3; zero or less removes nothing and skips the reset.
            for (i in 1..notificationId) {
                notificationsHandler.removeNotification(i, notificationTag)
            }
            notificationsIdGenerator.reset(notificationTag)
        }
    }
}
