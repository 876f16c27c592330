/*
 * Describes one category entry; it implements Serializable, so it can go through java.io
 * serialization.
 */
package app.notifications

import java.io.Serializable

data class NotificationSettingsOption(
    val name: String,
    val description: String,
    val type: NotificationSettingsCategory,
) : Serializable
