/*
 * Holds two constant string keys shared by notification code.
 */
package cl.lorviria.shared.infrastructure.providers.notifications

object NotificationsConstants {
    const val FROM_NOTIFICATION_KEY = "fromNotification"
    const val EXTRA_NOTIFICATION_UUID = "notification_uuid"
}
