/*
 * One provider-specific string value paired with the provider it belongs to.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.models

data class PushKeyItem(
    val value: String,
    val provider: NotificationProviderType
)
