/*
 * Push provider tag used by PushKeyItem and PushNotification: Huawei or Google.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.models

enum class NotificationProviderType {
    Huawei,
    Google
}
