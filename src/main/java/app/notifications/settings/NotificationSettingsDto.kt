package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user-settings response: when it was made, when the last setting was created and the
 * settings themselves.
 */
data class NotificationSettingsDto(
    @Expose
    @SerializedName("success")
    val success: Boolean,
    @Expose
    @SerializedName("timestamp")
    val timestamp: Long,
    @Expose
    @SerializedName("last_setting_created_at")
    val lastSettingCreatedAt: String?,
    @Expose
    @SerializedName("settings")
    val settings: SettingsModel,
)
