/*
 * Unchecked exception carrying a message and an optional notification type code.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.models

class PushNotificationCastException(
    errorMessage: String,
    val notificationTypeId: Int? = null
) : RuntimeException(errorMessage)
