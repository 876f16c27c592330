/*
 * Describes one channel switch; description defaults to null, so callers may leave it out.
 */
package app.notifications

data class NotificationsSettingsDetailsOption(
    val label: String,
    val description: String? = null,
    val isEnabled: Boolean,
    val type: NotificationChannelType,
)
