/*
 * Wraps a SettingsModel with a Long timestamp and a creation-time string that may be null.
 */
package app.notifications

import app.notifications.settings.SettingsModel

data class SettingsResponseModel(
    val timestamp: Long,
    val lastSettingCreatedAt: String?,
    val settings: SettingsModel,
)
